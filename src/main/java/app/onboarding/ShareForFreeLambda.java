/*
 * Provides the nested composable bodies for OnboardingShareForFreeFragment, chosen by mode. Mode 0
 * calls a0.g0_2.a with content that wraps a mode-1 instance for the same fragment. Mode 1 keeps a
 * stored state seeded through d0.A_2.y(25) and ties a CountdownCoroutine to the fragment's sharing
 * value. It then shows PaywallScreens.loadingDots with the state's number while sharing is true,
 * and PaywallScreens.PulsingIconSection with a click callback otherwise.
 */
package app.onboarding;

import actions.FragmentAction;
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingShareForFreeFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareForFreeLambda implements Function2 {

    public final OnboardingShareForFreeFragment fragment;
    public final int mode;

    public ShareForFreeLambda(OnboardingShareForFreeFragment onboardingShareForFreeFragment, int mode) {
        this.mode = mode;
        this.fragment = onboardingShareForFreeFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        int mode = this.mode;


        switch (mode) {
            case 0: {

                d0.n_2 composer = (d0.n_2) p1;
                // Example: an Integer of 6 has low bits 2, so (6 & 3) != 2 is false; 7 gives true.
                int flags = ((Integer) p2).intValue();
                int i3 = flags & 1;
                d0.t_2 composerImpl = (d0.t_2) composer;

                if (composerImpl.U(i3, (flags & 3) != 2)) {

                    a0.g0_2.a(null, null, null, l0.d_2.e(242362410, new ShareForFreeLambda(fragment, 1), composerImpl), composerImpl, 3072);

                } else {
                    composerImpl.X();
                }
                return ia.A_2.a;
            }
            default: {
                d0.n_2 composer2 = (d0.n_2) p1;
                int intValue = (Integer) p2;
                int i4 = intValue & 1;
                d0.t_2 composerImpl2 = (d0.t_2) composer2;

                if (composerImpl2.U(i4, (intValue & 3) != 2)) {

                    // Remembered countdown value
                    Object value = composerImpl2.R();

                    // This slot is created only when R returns the d0.m_2.a sentinel, not when the
                    // fragment changes, so a new fragment instance keeps the existing state.
                    if (value == d0.m_2.a) {

                        Object created = d0.A_2.y(25);
                        composerImpl2.p0(created);


                        value = created;
                    }
                    d0.f0_2 mutableState = (d0.f0_2) value;

                    OnboardingShareForFreeFragment onboardingShareForFreeFragment = fragment;
                    d0.o0_2 sharing = onboardingShareForFreeFragment.sharing;


                    Boolean isSharing = (Boolean) sharing.getValue();
                    isSharing.booleanValue();


                    boolean changeTracker = composerImpl2.h(onboardingShareForFreeFragment);
                    Object effect = composerImpl2.R();


                    // The CountdownCoroutine captures the fragment and the state slot; it is
                    // rebuilt only when h returns true for the fragment or R returns the sentinel.
                    if (changeTracker || effect == d0.m_2.a) {

                        CountdownCoroutine countdownCoroutine = new CountdownCoroutine(onboardingShareForFreeFragment, mutableState, null);


                        composerImpl2.p0(countdownCoroutine);


                        effect = countdownCoroutine;
                    }

                    // Restart the countdown whenever the sharing flag changes
                    d0.A_2.f(composerImpl2, isSharing, (Function2) effect);



                    // Each branch opens with e0 and its own key and closes with q(false) before
                    // leaving; keep that pairing when editing either branch.
                    if ((Boolean) sharing.getValue()) {
                        composerImpl2.e0(379112738);

                        // The state's value is read as a Number and narrowed to int for the dots.
                        PaywallScreens.loadingDots(((Number) mutableState.getValue()).intValue(), composerImpl2, 0);
                        composerImpl2.q(false);
                    } else {
                        composerImpl2.e0(379210853);

                        boolean changed = composerImpl2.h(onboardingShareForFreeFragment);
                        Object onClick = composerImpl2.R();



                        if (changed || onClick == d0.m_2.a) {

                            // Built only on a fragment change or an empty slot, so passes with the
                            // same fragment reuse the same click callback object.
                            FragmentAction action = new FragmentAction(10, onboardingShareForFreeFragment);

                            composerImpl2.p0(action);

                            onClick = action;
                        }

                        PaywallScreens.PulsingIconSection((Function0) onClick, composerImpl2, 0);
                        composerImpl2.q(false);
                    }
                } else {
                    composerImpl2.X();
                }

                return ia.A_2.a;
            }
        }
    }
}
