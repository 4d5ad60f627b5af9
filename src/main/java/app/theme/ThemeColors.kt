package app.theme

import androidx.compose.ui.graphics.Color

/** The app's theme palette: dark backgrounds, a green accent and light text. */
object ThemeColors {
    val accent = Color(0xFF2ECC71)
    val accentLight = Color(0xFF6EE7A0)
    val accentDark = Color(0xFF1E8E4E)
    val backgroundBottom = Color(0xFF040B14)
    val backgroundDeep = Color(0xFF071320)
    val backgroundRaised = Color(0xFF0F2233)
    val backgroundTop = Color(0xFF0B1A2A)
    val highlight = Color(0xFF4FC3F7)
    val outline = Color(0xFF2C3E50)
    val primary = accent
    val secondary = highlight
    val star = Color(0xFFFFC107)
    val starEmpty = Color(0xFF3A4A5C)
    val surface = Color(0xFF13263A)
    val textBody = Color(0xFFD5DEE8)
    val textMuted = Color(0xFF7D8A99)
    val muted = textMuted
    val textNote = Color(0xFFB8C4D0)
    val textSecondary = Color(0xFFA0AEC0)

    // Under the names the detail screen's chart and info rows read.
    val GridLine = Color(0xFFFFFFFF)
    val CurveFill = accent
    val CurveStroke = accent
    val CardGradientStart = backgroundRaised
    val CardGradientEnd = surface
    val LabelText = textSecondary

    // Under the names the home's setup checklist reads.
    val Alert = Color(0xFFEF4444)
    val AlertAccent = Alert
    val Border = outline
    val CardBackground = backgroundRaised
    val Caution = star
    val Glow = accent
    val ProgressEnd = accentLight
    val ProgressStart = accent
    val Success = accent
    @get:JvmName("getSurfaceUpper") // surface already has getSurface
    val Surface = surface
}
