package app.checklist

/**
 * State holder for checklist data.
 */
data class SetupChecklistState(
    val items: List<SetupChecklistItem> = emptyList(),
    val completedCount: Int = 0,
    val totalCount: Int = 6,
    val isFullyComplete: Boolean = false,
    val isDismissed: Boolean = false,
    val shouldShowCelebration: Boolean = false,
    val hasShownCelebration: Boolean = false,
    val shouldShowRatingPrompt: Boolean = false,
    val hasGivenRating: Boolean = false
)
