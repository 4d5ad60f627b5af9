/*
 * Supplies the two nested composable bodies for OnboardingFreeScanGiftFragment, selected by mode.
 * Mode 0 calls a0.g0_2.a with content from l0.d_2.e that wraps a new FreeScanGiftLambda in mode 1
 * for the same fragment. Mode 1 obtains a click callback and passes it to
 * PaywallScreens.GiftButton.
 */
package app.onboarding;

import actions.FragmentAction;
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingFreeScanGiftFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FreeScanGiftLambda implements Function2 {
    public final OnboardingFreeScanGiftFragment fragment;
    public final int mode;

    public FreeScanGiftLambda(OnboardingFreeScanGiftFragment onboardingFreeScanGiftFragment, int mode) {
        this.mode = mode;
        this.fragment = onboardingFreeScanGiftFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;


        switch (mode) {
            case 0: {
                d0.n_2 composer = (d0.n_2) p1;
                // Example: an Integer of 2 makes (2 & 3) != 2 false with bit 0 clear, while 3
                // makes it true with bit 0 set; both values go to U.
                int intValue = ((Integer) p2).intValue();
                int i = intValue & 1;
                d0.t_2 composerImpl = (d0.t_2) composer;


                if (composerImpl.U(i, (intValue & 3) != 2)) {

                    // Wrap the screen content in the app theme
                    a0.g0_2.a(
                        null,
                        null,
                        null,
                        l0.d_2.e(225634980, new FreeScanGiftLambda(fragment, 1), composerImpl),
                        composerImpl,
                        3072);

                } else {
                    composerImpl.X();
                }
                return ia.A_2.a;
            }
            default: {
                d0.n_2 composer2 = (d0.n_2) p1;
                int i2 = ((Integer) p2).intValue();
                int i3 = i2 & 1;
                d0.t_2 composerImpl2 = (d0.t_2) composer2;

                if (composerImpl2.U(i3, (i2 & 3) != 2)) {
                    OnboardingFreeScanGiftFragment fragment2 = this.fragment;

                    // A new FragmentAction(7, fragment) is built only when h returns true for the
                    // fragment or R returns the d0.m_2.a sentinel. Otherwise the value from R is
                    // reused, so its cast to Function0 relies on that slot holding the action.
                    boolean changedInstance2 = composerImpl2.h(fragment2);
                    Object value = composerImpl2.R();
                    if (changedInstance2 || value == d0.m_2.a) {
                        FragmentAction action = new FragmentAction(7, fragment2);
                        composerImpl2.p0(action);
                        value = action;
                    }

                    PaywallScreens.GiftButton((Function0) value, composerImpl2, 0);
                } else {
                    composerImpl2.X();
                }
                return ia.A_2.a;
            }
        }
    }
}
