/*
 * Two-argument function that draws ProtectionScreensKt.StatItem from a stored String, int and
 * long, returning ia.A_2.a.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class NamedLongLambda implements Function2 {
    public final /* synthetic */ int count;
    public final /* synthetic */ long duration;
    public final /* synthetic */ String name;

    /**
     * The parameter order here (count, flags, duration, name) differs from the order StatItem
     * receives them (name, count, duration).
     */
    public /* synthetic */ NamedLongLambda(int count, int flags, long duration, String name) {
        this.name = name;
        this.count = count;
        this.duration = duration;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        ProtectionScreensKt.StatItem(this.name, this.count, this.duration, composer, d0.A_2.M(391));
        return ia.A_2.a;
    }
}
