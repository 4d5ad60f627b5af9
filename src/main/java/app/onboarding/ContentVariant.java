/*
 * Declares six shared PaywallScreens instances that hold no state of their own, so callers choose
 * a variant by referring to its static field.
 */
package app.onboarding;

public final class ContentVariant extends PaywallScreens {
    public static final ContentVariant standard = new ContentVariant();
    public static final ContentVariant compact = new ContentVariant();
    public static final ContentVariant expanded = new ContentVariant();
    public static final ContentVariant outlined = new ContentVariant();
    public static final ContentVariant filled = new ContentVariant();
    public static final ContentVariant ghost = new ContentVariant();
}
