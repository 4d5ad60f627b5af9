package app.dorvitor.widget

/** Days of the security streak done so far against the goal. */
data class StreakState(
    val completedDays: Int,
    val goalDays: Int,
) {
    val currentDays: Int get() = completedDays
    val targetDays: Int get() = goalDays
    val isComplete: Boolean get() = completedDays >= goalDays
}
