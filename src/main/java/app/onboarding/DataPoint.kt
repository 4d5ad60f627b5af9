package app.onboarding

/**
 * A single chart data point.
 * @property year The year this point belongs to
 * @property value The plotted value
 * @property color Color string for the point
 * @property displayValue The text shown for the value
 */
data class DataPoint(
    val year: Int,
    val value: Float,
    val color: String,
    val displayValue: String
)
