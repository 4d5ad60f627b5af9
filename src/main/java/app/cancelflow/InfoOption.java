/*
 * Holds the single shared InfoOption instance of OptionBase.
 */
package app.cancelflow;

public final class InfoOption extends OptionBase {
    public static final InfoOption INSTANCE = new InfoOption();
}
