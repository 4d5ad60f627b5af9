/*
 * Holds one sector's label, optional sub-label, fill colour and text colour.
 */
package app.premium

import androidx.compose.ui.graphics.Color

data class WheelItem(
    val label: String,
    val subLabel: String,
    val color: Color,
    val textColor: Color,
)
