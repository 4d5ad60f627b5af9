package app.home

/** One slot of the security streak: "Today", "MMM d" or "Day n", whether it had a scan, and whether it is today. */
data class StreakDay(val label: String, val completed: Boolean, val isToday: Boolean)

/**
 * The security streak that SecurityStreakLoader builds: completedDays of the last totalDays days
 * had a scan, one StreakDay per slot. The empty form has no completed and no recorded days.
 */
data class WeeklyStreak @JvmOverloads constructor(
    @JvmField val totalDays: Int = 10,
    @JvmField val completedDays: Int = 0,
    @JvmField val days: List<StreakDay> = emptyList(),
)
