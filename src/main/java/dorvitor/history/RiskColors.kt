package dorvitor.history

import androidx.compose.ui.graphics.Color

/** The colours of one risk level on a history card: its main colour, tile gradient, border and icon/label colour. */
class RiskColors(val color: Color, val gradientStart: Color, val gradientEnd: Color, val border: Color, val content: Color)
