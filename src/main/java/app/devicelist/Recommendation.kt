/*
 * Holds one advice entry's title, body text, accent colour and icon.
 */
package app.devicelist

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class Recommendation(
    val title: String,
    val body: String,
    val color: Color,
    val icon: ImageVector,
)
