package app.cancelflow

/** How a settings row reacts to a tap: TOGGLE rows flip a switch, NAVIGATE rows open something. */
enum class ToggleKind { TOGGLE, NAVIGATE }
