package app.cleaner.ui.theme

import androidx.compose.ui.graphics.Color

/** The tools screens' colour palette (the members those screens read): dark blue surfaces, status colours. */
object AppColors {
    val BackgroundStart = Color(0xFF0B1A2A)
    val BackgroundEnd = Color(0xFF13263A)
    val Surface = Color(0xFF1B3048)
    val Primary = Color(0xFF3B82F6)
    val PrimaryDark = Color(0xFF1D4ED8)
    val Secondary = Color(0xFF8B5CF6)
    val Accent = Color(0xFF2ECC71)
    val Info = Color(0xFF38BDF8)
    val Success = Color(0xFF22C55E)
    val Warning = Color(0xFFF59E0B)
    val WarningDark = Color(0xFFB45309)
    val Danger = Color(0xFFEF4444)
    val Neutral = Color(0xFF94A3B8)
    val TextSecondary = Color(0xFFA0AEC0)
    val TextTertiary = Color(0xFF718096)
}
