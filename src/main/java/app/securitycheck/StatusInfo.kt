/*
 * Groups a title, subtitle, Compose color and vector icon into one value.
 */
package app.securitycheck

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StatusInfo(val title: String, val subtitle: String, val color: Color, val icon: ImageVector)
