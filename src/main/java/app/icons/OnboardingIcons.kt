/*
 * Builds two placeholder icons lazily with the Compose path builder, each filled black on a 24x24
 * viewport at 24 dp.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Plain placeholder icons: one solid shape each on a 24x24 grid.

/** A filled circle. */
val InfoIcon: ImageVector by lazy {
    ImageVector.Builder(name = "Info", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
        .path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 2f)
            // Two half-circle arcs of radius 10 run from the top at (12,2) down to (12,22) and
            // back, closing a circle centred at (12,12).
            arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
            close()
        }
        .build()
}

/** A filled rounded-off square. */
val WidgetsIcon: ImageVector by lazy {
    ImageVector.Builder(name = "Widgets", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
        .path(fill = SolidColor(Color.Black)) {
            // Corners at 4 and 20 leave a 4-unit margin on every side.
            moveTo(4f, 4f)
            lineTo(20f, 4f)
            lineTo(20f, 20f)
            lineTo(4f, 20f)
            close()
        }
        .build()
}
