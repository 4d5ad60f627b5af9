/*
 * Adapts two composable calls to a two-argument function and chooses between them by $r8$classId.
 * Variant 0 passes six mutable states and two actions to
 * DetectionScreenContent.showPaywallContent. Variant 1 passes four protection states, an action,
 * two callbacks and a modifier to ProtectionScreensKt.ProtectionScreen. Both variants fill the
 * same untyped fields, so what each field means depends on which constructor ran.
 */
package app.onboarding;

import androidx.compose.ui.Modifier;

import app.vpn.support.BlocklistState;
import app.vpn.support.NetworkQualityState;
import app.vpn.support.PerAppStatsState;
import app.vpn.support.TrackingProtectionState;
import app.vpn.ui.ProtectionScreensKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final /* synthetic */ int $r8$classId;
    /**
     * firstArg to sixthArg and lastArg are untyped because the two variants store different kinds
     * of values in them, and invoke casts them back.
     */
    public final /* synthetic */ Object firstArg;
    public final /* synthetic */ Object secondArg;
    public final /* synthetic */ Object thirdArg;
    public final /* synthetic */ Object fourthArg;
    public final /* synthetic */ Object fifthArg;
    public final /* synthetic */ Object sixthArg;
    public final /* synthetic */ Function0 action;
    public final /* synthetic */ Object lastArg;

    /**
     * In variant 0 the six states fill firstArg to sixthArg in order, and the two actions go to
     * action and lastArg.
     */
    public /* synthetic */ ComposableInvoker(d0.f0_2 mutableState, d0.f0_2 mutableState2, d0.f0_2 mutableState3, d0.f0_2 mutableState4, d0.f0_2 mutableState5, d0.f0_2 mutableState6, Function0 function0, Function0 function02, int i) {
        this.$r8$classId = 0;
        this.firstArg = mutableState;
        this.secondArg = mutableState2;
        this.thirdArg = mutableState3;
        this.fourthArg = mutableState4;
        this.fifthArg = mutableState5;
        this.sixthArg = mutableState6;
        this.action = function0;
        this.lastArg = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each cast must match the constructor that ran; a mismatched $r8$classId would throw
        // ClassCastException.
        switch (this.$r8$classId) {
            case 0:
                d0.n_2 composer = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                DetectionScreenContent.showPaywallContent((d0.f0_2) this.firstArg, (d0.f0_2) this.secondArg, (d0.f0_2) this.thirdArg, (d0.f0_2) this.fourthArg, (d0.f0_2) this.fifthArg, (d0.f0_2) this.sixthArg, this.action, (Function0) this.lastArg, composer, d0.A_2.M(224695));
                return ia.A_2.a;
            default:
                d0.n_2 composer2 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                ProtectionScreensKt.ProtectionScreen((TrackingProtectionState) this.firstArg, (BlocklistState) this.secondArg, (PerAppStatsState) this.thirdArg, (NetworkQualityState) this.fourthArg, this.action, (ua.k_2) this.fifthArg, (ua.k_2) this.sixthArg, (Modifier) this.lastArg, composer2, d0.A_2.M(1));
                return ia.A_2.a;
        }
    }

    /**
     * Variant 1 stores the action in action, the two callbacks in fifthArg and sixthArg and the
     * modifier in lastArg, which matches the order ProtectionScreen receives them in invoke.
     */
    public /* synthetic */ ComposableInvoker(TrackingProtectionState trackingProtectionState, BlocklistState blocklistState, PerAppStatsState perAppStatsState, NetworkQualityState networkQualityState, Function0 function0, ua.k_2 callback, ua.k_2 callback2, Modifier modifier, int i) {
        this.$r8$classId = 1;
        this.firstArg = trackingProtectionState;
        this.secondArg = blocklistState;
        this.thirdArg = perAppStatsState;
        this.fourthArg = networkQualityState;
        this.action = function0;
        this.fifthArg = callback;
        this.sixthArg = callback2;
        this.lastArg = modifier;
    }
}
