/*
 * Immutable snapshot of checklist progress, dismissal, and the celebration and rating prompt
 * flags.
 */
package app.checklist

data class ChecklistState(
    val items: List<SetupChecklistItem>,
    val completedCount: Int,
    val totalCount: Int,
    val isFullyComplete: Boolean,
    val isDismissed: Boolean,
    val shouldShowCelebration: Boolean,
    val hasShownCelebration: Boolean,
    val shouldShowRatingPrompt: Boolean,
    val hasGivenRating: Boolean
)
