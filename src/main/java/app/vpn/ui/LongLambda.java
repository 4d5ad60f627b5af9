/*
 * Two-argument function that draws ProtectionScreensKt.TrackerIcon from a long and an int stored
 * at construction, returning ia.A_2.a.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class LongLambda implements Function2 {
    public final /* synthetic */ long value;
    public final /* synthetic */ int variant;

    /**
     * The constructor takes variant before value, but TrackerIcon receives value first.
     */
    public /* synthetic */ LongLambda(int variant, int flags, long value) {
        this.value = value;
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        ProtectionScreensKt.TrackerIcon(this.value, this.variant, composer, d0.A_2.M(1));
        return ia.A_2.a;
    }
}
