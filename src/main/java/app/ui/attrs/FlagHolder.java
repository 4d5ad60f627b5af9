/*
 * Mutable holder for a single boolean, false until set.
 */
package app.ui.attrs;

public final class FlagHolder {

    public boolean enabled;
}
