/*
 * Holds five public int arrays of fixed values. final fixes only the array references, so callers
 * that index them rely on the element order staying as written.
 */
package app.ui.styles;

public abstract class StyleableIds {
    public static final int[] attrsFirst = {
            16842960, 2130969035, 2130969105, 2130969118, 2130969407, 2130969763,
            2130969764, 2130969765, 2130969766, 2130969767, 2130969820
    };
    public static final int[] attrsSecond = {16842755, 16843245, 2130968647, 2130969705};
    public static final int[] attrsThird = {16844014, 2130968578, 2130969626, 2130970215};
    public static final int[] attrsFourth = {2130969940};
    public static final int[] attrsFifth = {16842753, 16842960, 2130969827};
}
