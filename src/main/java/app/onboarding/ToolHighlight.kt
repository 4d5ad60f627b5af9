/*
 * Immutable bundle of an icon, an accent color, and string resource ids for a title and a
 * description.
 */
package app.onboarding

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.Color

data class ToolHighlight(
    val icon: ImageVector,
    val accent: Color,
    val titleRes: Int,
    val descriptionRes: Int,
)
