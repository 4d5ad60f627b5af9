package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

// Plain placeholder icons of the settings screen: one solid shape each on a 24x24 grid.
object SettingsIcons {
    /** A filled circle. */
    val Round: ImageVector by lazy {
        solidIcon("Round") {
            moveTo(12f, 3f)
            arcToRelative(9f, 9f, 0f, true, true, 0f, 18f)
            arcToRelative(9f, 9f, 0f, true, true, 0f, -18f)
            close()
        }
    }

    /** A filled square. */
    val Square: ImageVector by lazy {
        solidIcon("Square") {
            moveTo(4f, 4f); lineTo(20f, 4f); lineTo(20f, 20f); lineTo(4f, 20f); close()
        }
    }

    /** A filled triangle pointing right. */
    val ChevronRight: ImageVector by lazy {
        solidIcon("ChevronRight") { moveTo(8f, 5f); lineTo(17f, 12f); lineTo(8f, 19f); close() }
    }

    /** A filled triangle pointing left. */
    val ChevronLeft: ImageVector by lazy {
        solidIcon("ChevronLeft") { moveTo(16f, 5f); lineTo(7f, 12f); lineTo(16f, 19f); close() }
    }
}
