/*
 * Two-argument function that, given a d0.n_2 and an Integer, draws one of two ProtectionScreensKt
 * sections from the stored BlocklistState, Function0 and ua.k_2. The kind fixed at construction
 * picks the section, and each call returns ia.A_2.a.
 */
package app.vpn.ui;

import app.vpn.support.BlocklistState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ActionLambda implements Function2 {
    public final int kind;
    public final /* synthetic */ ua.k_2 callback;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ BlocklistState model;

    public /* synthetic */ ActionLambda(BlocklistState blocklistState, Function0 function0, ua.k_2 callback, int flags, int kind) {
        this.kind = kind;
        this.model = blocklistState;
        this.onClick = function0;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        // Kind 0 calls DomainListHeader, and any other value, not just 1, calls BlocklistSection.
        // Each gets its own fixed number through d0.A_2.M, and the unboxed Integer plays no part
        // in the choice.
        switch (this.kind) {
            case 0:
                ProtectionScreensKt.DomainListHeader(this.model, this.onClick, this.callback, composer, d0.A_2.M(49));
                return ia.A_2.a;
            default:
                ProtectionScreensKt.BlocklistSection(this.model, this.onClick, this.callback, composer, d0.A_2.M(1));
                return ia.A_2.a;
        }
    }
}
