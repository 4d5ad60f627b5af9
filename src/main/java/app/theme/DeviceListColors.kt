package app.theme

import androidx.compose.ui.graphics.Color

// The colours the device list and device detail screens read from ThemeColors beyond its own
// members: amber and red risk colours and the icon tiles.
val ThemeColors.primaryLight: Color get() = accentLight
val ThemeColors.warning: Color get() = Color(0xFFF59E0B)
val ThemeColors.warningLight: Color get() = Color(0xFFFBBF24)
val ThemeColors.danger: Color get() = Color(0xFFEF4444)
val ThemeColors.dangerLight: Color get() = Color(0xFFF87171)
val ThemeColors.surfaceVariant: Color get() = backgroundRaised
val ThemeColors.iconTint: Color get() = textBody
val ThemeColors.iconBackground: Color get() = backgroundRaised
val ThemeColors.iconBorder: Color get() = outline
