package app.theme

import androidx.compose.ui.graphics.Color

// The colours the rating dialog's body reads: a dark green send button under white text, the
// comment field on the app's surface and its disabled state.
val AccentStart = AppColors.AccentDeep
val AccentEnd = Color(0xFF17703D)
val DisabledGradientEnd = Color(0xFF34495E)
val FieldBackground = ThemeColors.surface
val OutlineColor = ThemeColors.outline
val SecondaryText = ThemeColors.textSecondary
