package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.List
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/** Holder the app's icons hang on as extension properties (AppIcons.Wrench, AppIcons.Mail, ...). */
object AppIcons {
    val chevronLeftIcon: ImageVector get() = Icons.Filled.KeyboardArrowLeft
    val devicesIcon: ImageVector get() = Icons.Filled.List
}

/** A 24x24 placeholder icon filled with one solid shape drawn by [shape]. */
internal fun solidIcon(name: String, shape: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        .addPath(pathData = PathBuilder().apply(shape).nodes, fill = SolidColor(Color.Black))
        .build()
