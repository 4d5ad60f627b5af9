/*
 * Single shared PlacementState with no fields, reached through the static instance field.
 */
package app.onboarding;

public final class EmptyState extends PlacementState {
    public static final EmptyState instance = new EmptyState();
}
