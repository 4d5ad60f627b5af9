/*
 * Holds the single shared NavigateOption instance of OptionBase.
 */
package app.cancelflow;

public final class NavigateOption extends OptionBase {
    public static final NavigateOption INSTANCE = new NavigateOption();
}
