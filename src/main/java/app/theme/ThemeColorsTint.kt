/*
 * Fixed Compose colours kept as a palette of their own, apart from ThemeColors and AppColors,
 * though background, surface and textSecondary hold the same values as AppColors' Background,
 * Surface and TextSecondary.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** Colours of the settings screen, on the app's dark surface. */
object ThemeColorsTint {
    val background = Color(0xFF0B1A2A)
    val surface = Color(0xFF13263A)
    val secondary = Color(0xFF2ECC71)
    val secondaryLight = Color(0xFF7BE0A6)
    val tertiary = Color(0xFF3498DB)
    val accent = Color(0xFF1ABC9C)
    val accentAlt = Color(0xFF9B59B6)
    val premium = Color(0xFFF39C12)
    val premiumLight = Color(0xFFF8C471)
    val muted = Color(0xFF7F8C8D)
    val textSecondary = Color(0xFFA0AEC0)
    val textBody = Color(0xFFD5DDE5)
}
