/*
 * Provides the two nested composable bodies for OnboardingScanStreakCompletionFragment, selected
 * by mode, and carries a variant number through to the content. Mode 0 calls a0.g0_2.a with
 * content from l0.d_2.e that wraps a new mode-1 instance with the same variant and fragment. Mode
 * 1 gets a FragmentAction(9, fragment) click callback and calls PaywallScreens.showStreakTracker
 * with the variant, 0, the composer and that callback. Each mode calls X instead when U returns
 * false.
 */
package app.onboarding;

import actions.FragmentAction;
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanStreakCompletionFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnboardingScanStreakLambda implements Function2 {
    public final int mode;
    public final int variant;

    public final OnboardingScanStreakCompletionFragment fragment;

    public OnboardingScanStreakLambda(int variant, OnboardingScanStreakCompletionFragment onboardingScanStreakCompletionFragment, int mode) {
        this.mode = mode;
        this.variant = variant;
        this.fragment = onboardingScanStreakCompletionFragment;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;

        switch (mode) {
            case 0: {
                d0.n_2 composer = (d0.n_2) p1;
                // Example: an Integer of 2 passes (2 & 3) != 2 as false and bit 0 as 0 to U; 3
                // passes true and 1.
                int intValue = ((Integer) p2).intValue();
                int i = intValue & 1;
                d0.t_2 composerImpl = (d0.t_2) composer;

                if (composerImpl.U(i, (intValue & 3) != 2)) {
                    OnboardingScanStreakCompletionFragment onboardingScanStreakCompletionFragment1 = fragment;

                    // Wrap the screen content in the app theme
                    a0.g0_2.a(
                        null,
                        null,
                        null,
                        l0.d_2.e(1413454760, new OnboardingScanStreakLambda(variant, onboardingScanStreakCompletionFragment1, 1), composerImpl),
                        composerImpl,
                        3072);
                } else {
                    composerImpl.X();
                }
                return ia.A_2.a;
            }
            default: {
                d0.n_2 composer2 = (d0.n_2) p1;
                int i3 = ((Integer) p2).intValue();
                int i4 = i3 & 1;
                d0.t_2 composerImpl2 = (d0.t_2) composer2;

                if (composerImpl2.U(i4, (i3 & 3) != 2)) {
                    int variant = this.variant;
                    OnboardingScanStreakCompletionFragment onboardingScanStreakCompletionFragment2 = fragment;

                    // When h returns false and R returns a stored value, that value is reused as
                    // the Function0, so a pass with the same fragment hands showStreakTracker the
                    // same callback object.
                    boolean changedInstance3 = composerImpl2.h(onboardingScanStreakCompletionFragment2);
                    Object value2 = composerImpl2.R();

                    // Remember the click callback unless the fragment changed
                    if (changedInstance3 || value2 == d0.m_2.a) {
                        FragmentAction action = new FragmentAction(9, onboardingScanStreakCompletionFragment2);
                        composerImpl2.p0(action);
                        value2 = action;
                    }

                    // variant is not checked here; whatever int the constructor received reaches
                    // showStreakTracker unchanged.
                    PaywallScreens.showStreakTracker(variant, 0, composerImpl2, (Function0) value2);
                } else {
                    composerImpl2.X();
                }
                return ia.A_2.a;
            }
        }
    }
}
