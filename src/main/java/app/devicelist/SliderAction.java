/*
 * Two-argument function that calls TrackerScreensKt.ProgressCard again with its captured values.
 * These are the DeviceCategory state, the start and end callbacks, the progress value, and flags
 * derived from $changed. The first argument is used as an n_2.
 */
package app.devicelist;

import app.detector.background.DeviceCategory;

import d0.A_2;
import d0.n_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SliderAction implements Function2
{
    public final int $changed;
    public final Function0 onEnd;
    public final Function0 onStart;
    public final float progress;
    public final DeviceCategory state;
    
    public SliderAction(final DeviceCategory state, final Function0 onStart, final Function0 onEnd, final float progress, final int $changed) {
        this.state = state;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.progress = progress;
        this.$changed = $changed;
    }
    
    public final Object invoke(final Object o, final Object o2) {
        final n_2 composer = (n_2)o;
        ((Integer)o2).intValue();
        // OR-ing in 1 always sets the low bit before the A_2.M call. For example, $changed 4
        // becomes 5, and 5 stays 5.
        final int m = A_2.M(this.$changed | 0x1);
        final Function0 onEnd = this.onEnd;
        TrackerScreensKt.ProgressCard(this.state, this.onStart, onEnd, this.progress, composer, m);
        return ia.A_2.a;
    }
}
