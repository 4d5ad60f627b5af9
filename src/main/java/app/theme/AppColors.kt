/*
 * Holds fixed Compose colours as values on one object; several share their values with
 * ThemeColors.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** The app's colour palette: a dark surface with a green accent. */
object AppColors {
    val Background = Color(0xFF0B1A2A)
    val Surface = Color(0xFF13263A)
    val Outline = Color(0xFF2C3E50)
    val TextSecondary = Color(0xFFA0AEC0)
    val Accent = Color(0xFF2ECC71)
    /**
     * AccentText has the same value as Background.
     */
    val AccentText = Color(0xFF0B1A2A)
    val Disabled = Color(0xFF4A5568)
    val BackgroundTop = Color(0xFF0F2233)
    val SurfaceVariant = Color(0xFF1B3048)
    val AccentBright = Color(0xFF6EE7A0)
    val AccentDeep = Color(0xFF1E8E4E)
    val TextBody = Color(0xFFE2E8F0)
    val TextMuted = Color(0xFF7D8A99)
    val Warning = Color(0xFFF59E0B)
    val WarningBright = Color(0xFFFBBF24)
    /**
     * Primary and GradientStart alias Accent and AccentDeep, so they follow any change to those
     * two.
     */
    val Primary = Accent
    val Secondary = Color(0xFF3498DB)
    val GradientStart = AccentDeep
    val GradientEnd = Color(0xFF2471A3)
    val Text = Color(0xFFD5DEE8)
    val White = Color(0xFFFFFFFF)
}
