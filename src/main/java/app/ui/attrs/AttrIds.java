/*
 * Holds three shared int arrays: mainAttrs with five entries, and tintAttrs and layoutAttrs with
 * one each.
 */
package app.ui.attrs;

public abstract class AttrIds {

    /**
     * The array elements stay writable, and any write is seen by every reader.
     */
    public static final int[] mainAttrs = new int[]{16842755, 2130968578, 2130969017, 2130969018, 2130970030};
    public static final int[] tintAttrs = new int[]{2130969693};
    public static final int[] layoutAttrs = new int[]{2130969242};
}
