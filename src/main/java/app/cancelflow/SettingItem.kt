/*
 * Holds the display data for one settings row; description and value are optional and default to
 * null.
 */
package app.cancelflow

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class SettingItem(
    val id: String,
    val icon: ImageVector,
    val label: String,
    val description: String? = null,
    val value: String? = null,
    val type: ToggleKind,
    val iconTint: Color
)
