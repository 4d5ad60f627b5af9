/*
 * Bundles the background brush, border colour, icon, status text and subtitle that together style
 * one status display.
 */
package app.ui.status

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StatusConfig(
    val background: Brush,
    val border:     Color,
    val icon:       ImageVector,
    val status:     String,
    val subtitle:   String,
)
