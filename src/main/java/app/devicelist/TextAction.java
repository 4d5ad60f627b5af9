/*
 * Two-argument function that renders a numeric item with captured text, color, f_2 style and
 * Modifier. Which constructor was used decides the target. classId 0 calls
 * TrackerScreensKt.MetricCard and classId 1 calls Badges.numberBadge. Both calls receive the same
 * arguments in the same order.
 */
package app.devicelist;

import androidx.compose.ui.Modifier;

import C0.f_2;

import d0.A_2;
import d0.n_2;

import kotlin.jvm.functions.Function2;

import widgets.Badges;

public final class TextAction implements Function2
{
    public final int classId;
    public final long color;
    public final String content;
    public final Modifier modifier;
    public final f_2 style;
    public final int value;
    
    /**
     * With the int value first, this signature sets classId 0, so invoke goes to MetricCard.
     */
    public TextAction(final int value, final String content, final long color, final f_2 style, final Modifier modifier, final int flags) {
        this.classId = 0;
        this.value = value;
        this.content = content;
        this.color = color;
        this.style = style;
        this.modifier = modifier;
    }
    
    /**
     * With the style first, this signature sets classId 1, so invoke goes to numberBadge. The two
     * signatures differ only in parameter order, so reordering arguments at a call site switches
     * the target.
     */
    public TextAction(final f_2 style, final int value, final String content, final long color, final Modifier modifier, final int flags) {
        this.classId = 1;
        this.style = style;
        this.value = value;
        this.content = content;
        this.color = color;
        this.modifier = modifier;
    }
    
    public final Object invoke(final Object o, final Object o2) {
        final int classId = this.classId;
        final n_2 composer = (n_2)o;
        final Integer n = (Integer)o2;
        // Only 0 and 1 are ever assigned, and every value other than 0 takes the default branch.
        switch (classId) {
            default: {
                // Fails with NullPointerException when the second argument is null.
                n.getClass();
                final int m = A_2.M(1);
                final long color = this.color;
                final Modifier modifier = this.modifier;
                final f_2 style = this.style;
                final int value = this.value;
                final String content = this.content;
                // The argument order is value, A_2.M result, color, style, modifier, then the n_2
                // and the content last. MetricCard below uses the same order.
                Badges.numberBadge(value, m, color, style, modifier, composer, content);
                return ia.A_2.a;
            }
            case 0: {
                n.getClass();
                final int m2 = A_2.M(1);
                final int value2 = this.value;
                final String content2 = this.content;
                final long color2 = this.color;
                final f_2 style2 = this.style;
                final Modifier modifier2 = this.modifier;
                TrackerScreensKt.MetricCard(value2, m2, color2, style2, modifier2, composer, content2);
                return ia.A_2.a;
            }
        }
    }
}
