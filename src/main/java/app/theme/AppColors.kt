package app.theme

import androidx.compose.ui.graphics.Color

/** The app's colour palette: a dark surface with a green accent. */
object AppColors {
    val Background = Color(0xFF0B1A2A)
    val Surface = Color(0xFF13263A)
    val Outline = Color(0xFF2C3E50)
    val TextSecondary = Color(0xFFA0AEC0)
    val Accent = Color(0xFF2ECC71)
    val AccentText = Color(0xFF0B1A2A)
    val Disabled = Color(0xFF4A5568)
}
