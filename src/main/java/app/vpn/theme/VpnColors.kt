package app.vpn.theme

import androidx.compose.ui.graphics.Color

/** The protection screens' colours (the ones they read): accent green, muted grey. */
val AccentColor = Color(0xFF2ECC71)

val MutedColor = Color(0xFF4A5568)
