/*
 * Two-argument function that draws ProtectionScreensKt.StatCard from four ints captured at
 * construction, passing them in the order they were given and returning ia.A_2.a.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class RangeLambda implements Function2 {
    public final /* synthetic */ int first;
    public final /* synthetic */ int second;
    public final /* synthetic */ int third;
    public final /* synthetic */ int fourth;

    public /* synthetic */ RangeLambda(int first, int second, int third, int fourth, int flags) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a d0.n_2 and the second an Integer, or the casts throw before
        // StatCard runs.
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        ProtectionScreensKt.StatCard(this.first, this.second, this.third, this.fourth, composer, d0.A_2.M(1));
        return ia.A_2.a;
    }
}
