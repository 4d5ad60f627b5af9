/*
 * Holds the single shared ToggleOption instance of OptionBase.
 */
package app.cancelflow;

public final class ToggleOption extends OptionBase {
    public static final ToggleOption INSTANCE = new ToggleOption();
}
