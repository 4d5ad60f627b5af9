/*
 * Two-argument function that holds an enabled flag, a click callback and an int. It forwards them
 * to one of two targets, chosen by constructor. The (boolean, Function0, int) form sets classId 1,
 * which calls EffectsKt.ActionEffect. The (int, int, Function0, boolean) form sets classId 0,
 * which calls TrackerScreensKt.ProgressInfo.
 */
package app.devicelist;

import d0.A_2;
import d0.n_2;

import effects.EffectsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleAction implements Function2
{
    public final int classId;
    public final boolean enabled;
    public final Function0 onClick;
    public final int value;
    
    public ToggleAction(final boolean enabled, final Function0 onClick, final int value) {
        this.classId = 1;
        this.enabled = enabled;
        this.onClick = onClick;
        this.value = value;
    }
    
    public ToggleAction(final int value, final int flags, final Function0 onClick, final boolean enabled) {
        this.classId = 0;
        this.value = value;
        this.enabled = enabled;
        this.onClick = onClick;
    }
    
    public final Object invoke(final Object o, final Object o2) {
        final int classId = this.classId;
        final n_2 composer = (n_2)o;
        final Integer n = (Integer)o2;
        switch (classId) {
            default: {
                // Unboxing requires a non-null Integer.
                n.intValue();
                // In this branch value serves as the flags passed through A_2.M with the low bit
                // forced on. For example, value 2 becomes 3.
                final int m = A_2.M(this.value | 0x1);
                final boolean enabled = this.enabled;
                Function0 onClick = this.onClick;
                EffectsKt.ActionEffect(enabled, onClick, composer, m);
                return ia.A_2.a;
            }
            case 0: {
                // Throws NullPointerException when the second argument is null.
                n.getClass();
                final int m2 = A_2.M(1);
                final boolean enabled2 = this.enabled;
                final Function0 onClick2 = this.onClick;
                // Here value is passed as ProgressInfo's first argument, and A_2.M(1) is used as
                // the flags instead.
                TrackerScreensKt.ProgressInfo(this.value, enabled2, onClick2, composer, m2);
                return ia.A_2.a;
            }
        }
    }
}
