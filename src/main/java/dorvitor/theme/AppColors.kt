package dorvitor.theme

import androidx.compose.ui.graphics.Color

/** The history screen's colour palette (the members it reads): dark surfaces, green/amber/red risk colours. */
object AppColors {
    val BackgroundTop = Color(0xFF0B1A2A)
    val BackgroundMid = Color(0xFF0F2233)
    val SurfaceDark = Color(0xFF071320)
    val Border = Color(0xFF2C3E50)
    val Primary = Color(0xFF2ECC71)
    val PrimaryLight = Color(0xFF6EE7A0)
    val PrimaryDark = Color(0xFF1E8E4E)
    val Warning = Color(0xFFF59E0B)
    val WarningDark = Color(0xFFB45309)
    val Danger = Color(0xFFEF4444)
    val DangerDark = Color(0xFFDC2626)
    val TextSecondary = Color(0xFFA0AEC0)
    val TextMuted = Color(0xFF7D8A99)
    val TextLabel = Color(0xFFB8C4D0)
}
