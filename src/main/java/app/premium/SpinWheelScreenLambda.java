/*
 * Composable content for the spin wheel screen, split by caseIndex into two levels. Case 0 gives
 * g0_2.a a content block built by l0.d_2.e around a new instance of this class with case 1. Case 1
 * keeps a spinning-state slot and builds LoadSpinStateCoroutine to copy the stored spin flag into
 * hasSpunState. It also builds or reuses four callbacks from the fragment and preferences, then
 * calls SpinWheelComposablesKt.SpinWheelContent. Each stored object is rebuilt only when its
 * inputs are reported changed or the value read back is the d0.m_2.a marker.
 */
package app.premium;

import a0.g0_2;

import android.content.SharedPreferences;

import com.valrivio.dorvitor.detector.ui.main.SpinWheelFragment;

import app.support.ActionRunner;

import d0.Z_2;
import d0.f0_2;
import d0.g1_2;
import d0.o0_2;
import d0.t_2;

import ia.A_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SpinWheelScreenLambda implements Function2 {
    public final int caseIndex;
    public final o0_2 hasSpunState;
    public final SharedPreferences preferences;
    public final SpinWheelFragment fragment;

    public SpinWheelScreenLambda(
            o0_2 hasSpunState,
            SharedPreferences preferences,
            SpinWheelFragment fragment,
            int caseIndex
    ) {
        this.caseIndex = caseIndex;
        this.hasSpunState = hasSpunState;
        this.preferences = preferences;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseIndex = this.caseIndex;
        d0.n_2 composer = (d0.n_2) obj;
        int changed = (Integer) obj2;
        switch (caseIndex) {
            case 0:
                {
                    // shouldRun is false only when the low two bits of changed equal 2, for
                    // example 2 or 6; 0, 1 and 3 give true. It and bit 0 go to composerImpl.U,
                    // whose result picks the branch.
                    boolean shouldRun = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    t_2 composerImpl = (t_2) composer;
                    if (composerImpl.U(forceFlag, shouldRun)) {
                        // The inner instance captures the same hasSpunState, preferences and
                        // fragment, so both levels share them.
                        g0_2.a(
                                null,
                                null,
                                null,
                                l0.d_2.e(
                                        517718902,
                                        new SpinWheelScreenLambda(
                                                hasSpunState,
                                                preferences,
                                                fragment,
                                                1
                                        ),
                                        composerImpl
                                ),
                                composerImpl,
                                3072
                        );
                    } else {
                        composerImpl.X();
                    }
                    return A_2.a;
                }
            default:
                {
                    boolean shouldRun = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    t_2 composerImpl = (t_2) composer;
                    boolean run = composerImpl.U(forceFlag, shouldRun);
                    A_2 unit = A_2.a;
                    if (run) {
                        Object spinningSlot = composerImpl.R();
                        Z_2 empty = d0.m_2.a;
                        if (spinningSlot == empty) {
                            // Created from d0.A_2.y(null) on the first pass and reused afterwards;
                            // its value is read as the nullable enableSpin.
                            spinningSlot = d0.A_2.y(null);
                            composerImpl.p0(spinningSlot);
                        }
                        g1_2 spinningState = (f0_2) spinningSlot;

                        // Loads the stored spin flag into hasSpunState
                        o0_2 hasSpunState = this.hasSpunState;
                        boolean stateChanged = composerImpl.f(hasSpunState);
                        SharedPreferences preferences = this.preferences;
                        // A new loader is built when either hasSpunState or preferences is
                        // reported changed, so a replaced preferences object leads to a fresh
                        // read.
                        boolean loadChanged = stateChanged | composerImpl.h(preferences);
                        Object loadEffect = composerImpl.R();
                        if (loadChanged || loadEffect == empty) {
                            loadEffect = new LoadSpinStateCoroutine(
                                    preferences,
                                    hasSpunState,
                                    null
                            );
                            composerImpl.p0(loadEffect);
                        }
                        // The loader goes to d0.A_2.f with A_2.a as the second argument.
                        d0.A_2.f(composerImpl, unit, (Function2) loadEffect);

                        // hasSpun is unboxed, so hasSpunState must hold a non-null Boolean here;
                        // enableSpin stays boxed and may be null.
                        boolean hasSpun = (Boolean) hasSpunState.getValue();
                        Boolean enableSpin = (Boolean) spinningState.getValue();

                        SpinWheelFragment fragment = this.fragment;
                        boolean showChanged = composerImpl.h(fragment);
                        Object showAction = composerImpl.R();
                        if (showChanged || showAction == empty) {
                            // onShow is SpinWheelDismissAction case 0, which logs
                            // spin_wheel_dismissed and completes onboarding.
                            showAction = new SpinWheelDismissAction(fragment, 0);
                            composerImpl.p0(showAction);
                        }
                        Function0 onShow = (Function0) showAction;

                        // The non-short-circuit | evaluates both composerImpl.h calls on every
                        // pass.
                        boolean spinChanged = composerImpl.h(preferences) | composerImpl.h(fragment);
                        Object spinAction = composerImpl.R();
                        if (spinChanged || spinAction == empty) {
                            // onSpin is an ActionRunner with case 2 over preferences and fragment.
                            spinAction = new ActionRunner(
                                    2,
                                    preferences,
                                    fragment
                            );
                            composerImpl.p0(spinAction);
                        }
                        Function0 onSpin = (Function0) spinAction;

                        boolean dismissChanged = composerImpl.h(fragment);
                        Object dismissAction = composerImpl.R();
                        if (dismissChanged || dismissAction == empty) {
                            // onDismiss is SpinWheelDismissAction case 1, which logs the same
                            // event and then calls o() on Hc.e_2.v(fragment).
                            dismissAction = new SpinWheelDismissAction(fragment, 1);
                            composerImpl.p0(dismissAction);
                        }
                        Function0 onDismiss = (Function0) dismissAction;

                        boolean rewardChanged = composerImpl.h(fragment);
                        Object rewardAction = composerImpl.R();
                        if (rewardChanged || rewardAction == empty) {
                            // The reward callback captures spinningState, the slot whose value
                            // becomes enableSpin.
                            rewardAction = new ActionRunner(
                                    3,
                                    fragment,
                                    spinningState
                            );
                            composerImpl.p0(rewardAction);
                        }

                        // Passes changed 0, so SpinWheelContent builds its change bits only from
                        // its own checks.
                        SpinWheelComposablesKt.SpinWheelContent(
                                hasSpun,
                                enableSpin,
                                onShow,
                                onSpin,
                                onDismiss,
                                (Function0) rewardAction,
                                composerImpl,
                                0
                        );
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
        }
    }
}
