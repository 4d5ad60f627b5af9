package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

/** Placeholder icons looked up by name; one solid shape each. */
object IconCatalog {
    val arrowIcon: ImageVector get() = Icons.Filled.ArrowForward
    val streakIcon: ImageVector get() = Icons.Filled.Star

    /** A rising wedge, for signal strength. */
    val signalIcon: ImageVector by lazy {
        solidIcon("Signal") { moveTo(3f, 20f); lineTo(21f, 4f); lineTo(21f, 20f); close() }
    }
}
