package app.onboarding

/**
 * State of one paywall placement: EmptyState, ContentState, or a pending/error state.
 */
abstract class PlacementState
