package app.cancelflow

/**
 * Only description and value may be omitted; both default to null.
 */
data class SettingItem(
    val id: String,
    val icon: C0.f_2,
    val label: String,
    val description: String? = null,
    val value: String? = null,
    val type: ToggleKind,
    val color: w0.u_2
)
