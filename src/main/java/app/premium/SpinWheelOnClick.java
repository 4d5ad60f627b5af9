/*
 * Click handler for the spin wheel that acts as a two-step button over shared state holders. The
 * first click, while hasSpunState is false, marks spinning and spun, runs onShow, and hands a
 * WheelSpinCoroutine to B_2.u. That coroutine is given wheelController, spinningState, resultState
 * and rewardState. The next click, once hasSpunState is true, sets dismissedState and runs onSpin;
 * later clicks do nothing.
 */
package app.premium;

import Qb.B_2;
import Qb.z_2;

import app.motion.Animatable2;

import d0.f0_2;

import ia.A_2;

import kotlin.jvm.functions.Function0;

public final class SpinWheelOnClick implements Function0 {
    public final Function0 onShow;
    public final z_2 scope;
    public final Function0 onSpin;
    public final f0_2 hasSpunState;
    public final f0_2 spinningState;
    public final Animatable2 wheelController;
    public final f0_2 resultState;
    public final f0_2 rewardState;
    public final f0_2 dismissedState;

    public SpinWheelOnClick(
            Function0 onShow,
            z_2 scope,
            Function0 onSpin,
            f0_2 hasSpunState,
            f0_2 spinningState,
            Animatable2 wheelController,
            f0_2 resultState,
            f0_2 rewardState,
            f0_2 dismissedState
    ) {
        this.onShow = onShow;
        this.scope = scope;
        this.onSpin = onSpin;
        this.hasSpunState = hasSpunState;
        this.spinningState = spinningState;
        this.wheelController = wheelController;
        this.resultState = resultState;
        this.rewardState = rewardState;
        this.dismissedState = dismissedState;
    }

    @Override
    public final Object invoke() {
        f0_2 hasSpunState = this.hasSpunState;
        if (!((Boolean) hasSpunState.getValue()).booleanValue()) {
            f0_2 spinningState = this.spinningState;
            Boolean spun = Boolean.TRUE;
            // Both flags are set before onShow and the coroutine hand-off, so a click arriving
            // meanwhile takes the second branch instead of starting another spin.
            spinningState.setValue(spun);
            hasSpunState.setValue(spun);
            this.onShow.invoke();
            WheelSpinCoroutine wheelSpinCoroutine =
                    new WheelSpinCoroutine(
                            this.wheelController,
                            spinningState,
                            this.resultState,
                            this.rewardState,
                            null
                    );
            // Passed with scope, two null arguments and 3; the handler returns A_2.a without any
            // further step on the coroutine.
            B_2.u(
                    this.scope,
                    null,
                    null,
                    wheelSpinCoroutine,
                    3
            );
        } else if (((Boolean) hasSpunState.getValue()).booleanValue()) {
            f0_2 dismissedState = this.dismissedState;
            // dismissedState makes onSpin run at most once for a given state holder.
            if (!((Boolean) dismissedState.getValue()).booleanValue()) {
                dismissedState.setValue(Boolean.TRUE);
                this.onSpin.invoke();
            }
        }
        return A_2.a;
    }
}
