package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

/** Placeholder icons looked up by name; one solid shape each. */
object IconCatalog {
    /** A rising wedge, for signal strength. */
    val signalIcon: ImageVector by lazy {
        solidIcon("Signal") { moveTo(3f, 20f); lineTo(21f, 4f); lineTo(21f, 20f); close() }
    }
}
