package app.checklist

import androidx.compose.ui.graphics.Color

/** One confetti piece: position as fractions of the canvas, turn in degrees, colour and width. */
data class ChecklistItem(
    val x: Float,
    val y: Float,
    val rotation: Float,
    val color: Color,
    val size: Float,
)
