package app.cancelflow

/**
 * All text fields are required here, badge included.
 */
data class ProductItem(
    val id: String,
    val icon: C0.f_2,
    val label: String,
    val description: String,
    val badge: String,
    val color: w0.u_2
)
