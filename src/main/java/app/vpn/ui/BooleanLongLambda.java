/*
 * Two-argument function that draws ProtectionScreensKt.HeroPulseIcon from a long, a boolean and a
 * nullable Long captured at construction, handing the d0.n_2 through and returning ia.A_2.a.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class BooleanLongLambda implements Function2 {
    public final /* synthetic */ boolean enabled;
    /**
     * Boxed, so it may be null; it reaches HeroPulseIcon as is.
     */
    public final /* synthetic */ Long limit;
    public final /* synthetic */ long value;

    public /* synthetic */ BooleanLongLambda(long value, boolean enabled, Long limit, int flags) {
        this.value = value;
        this.enabled = enabled;
        this.limit = limit;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        ProtectionScreensKt.HeroPulseIcon(this.value, this.enabled, this.limit, composer, d0.A_2.M(1));
        return ia.A_2.a;
    }
}
