/*
 * Two-argument function that draws a NetworkQualityState through ProtectionScreensKt and returns
 * ia.A_2.a. It uses NetworkQualityBadge for kind 0 and NetworkQualityChip for every other kind.
 */
package app.vpn.ui;

import app.vpn.support.NetworkQualityState;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ModelLambda implements Function2 {
    public final int kind;
    public final /* synthetic */ NetworkQualityState model;

    public /* synthetic */ ModelLambda(NetworkQualityState networkQualityState, int flags, int kind) {
        this.kind = kind;
        this.model = networkQualityState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a d0.n_2, or this cast throws ClassCastException before
        // anything is drawn.
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                ProtectionScreensKt.NetworkQualityBadge(this.model, composer, d0.A_2.M(1));
                return ia.A_2.a;
            default:
                ProtectionScreensKt.NetworkQualityChip(this.model, composer, d0.A_2.M(1));
                return ia.A_2.a;
        }
    }
}
