/*
 * No-argument function that writes a Boolean into a stored d0.f0_2 state and returns ia.A_2.a. The
 * kind chosen at construction decides whether it sets false, sets true or flips the current value.
 */
package app.vpn.ui;

import d0.f0_2;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ToggleBooleanLambda implements Function0 {
    public final int kind;
    public final /* synthetic */ f0_2 state;

    public /* synthetic */ ToggleBooleanLambda(f0_2 mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 3 set false, kinds 2 and 4 flip, and kind 1 and every other value set true.
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                break;
            case 1:
                this.state.setValue(Boolean.TRUE);
                break;
            case 2:
                f0_2 mutableState = this.state;
                // Flipping reads the current value as a Boolean first, so the state must hold a
                // non-null Boolean or the cast or unboxing throws.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            case 4:
                f0_2 mutableState2 = this.state;
                mutableState2.setValue(Boolean.valueOf(!((Boolean) mutableState2.getValue()).booleanValue()));
                break;
            default:
                this.state.setValue(Boolean.TRUE);
                break;
        }
        return ia.A_2.a;
    }
}
