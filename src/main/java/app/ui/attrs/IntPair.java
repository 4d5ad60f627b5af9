/*
 * Two mutable int fields, count and index, both starting at 0.
 */
package app.ui.attrs;

public final class IntPair {
    public int count;
    public int index;
}
