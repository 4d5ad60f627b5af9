package app.onboarding;

import actions.FragmentAction;
import app.ui.wrapper.ThreadAwareFunction;
import com.valrivio.dorvitor.detector.ui.onboarding.TrialRenewalReminderPromptFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Two-mode composable lambda. Mode 0 wraps a mode 1 copy in a0.g0_2.a with key -2044683364. Any
 * other mode renders OnboardingContent.
 */
public final class TrialReminderPromptLambda implements Function2 {

    public final TrialRenewalReminderPromptFragment fragment;
    public final int mode;

    public TrialReminderPromptLambda(TrialRenewalReminderPromptFragment trialRenewalReminderPromptFragment, int mode) {

        this.mode = mode;

        this.fragment = trialRenewalReminderPromptFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {

        int mode = this.mode;

        switch (mode) {
            case 0: {
                d0.n_2 composer = (d0.n_2) p1;
                int intValue = (Integer) p2;
                int i = intValue & 1;
                d0.t_2 composerImpl = (d0.t_2) composer;

                // When U returns false, X is called and nothing is emitted.
                if (composerImpl.U(i, (intValue & 3) != 2)) {

                    TrialRenewalReminderPromptFragment trialRenewalReminderPromptFragment = fragment;
                    a0.g0_2.a(null, null, null, l0.d_2.e(-2044683364, new TrialReminderPromptLambda(trialRenewalReminderPromptFragment, 1), composerImpl), composerImpl, 3072);


                } else {
                    composerImpl.X();
                }
                return ia.A_2.a;
            }
            default: {
                d0.n_2 composer2 = (d0.n_2) p1;
                int intValue2 = (Integer) p2;
                int i3 = intValue2 & 1;
                d0.t_2 composerImpl2 = (d0.t_2) composer2;
                if (composerImpl2.U(i3, (intValue2 & 3) != 2)) {

                    TrialRenewalReminderPromptFragment trialRenewalReminderPromptFragment2 = fragment;

                    // Both callbacks are rebuilt under the same rule: h reports a different
                    // fragment, or R returns the d0.m_2.a sentinel.
                    boolean changed = composerImpl2.h(trialRenewalReminderPromptFragment2);

                    Object value = composerImpl2.R();


                    if (changed || value == d0.m_2.a) {

                        // The ThreadAwareFunction wraps the fragment itself and is stored with p0,
                        // so it survives passes where the fragment is unchanged.
                        ThreadAwareFunction wrappedCallback = new ThreadAwareFunction(trialRenewalReminderPromptFragment2);
                        composerImpl2.p0(wrappedCallback);

                        value = wrappedCallback;
                    }
                    Function0 wrappedCallback2 = (Function0) value;

                    // h is checked again on the same fragment because each stored callback has its
                    // own change check. The results are cast to Function0 in this order and passed
                    // as first and second arguments.
                    boolean changed2 = composerImpl2.h(trialRenewalReminderPromptFragment2);
                    Object onboardingAnswers = composerImpl2.R();
                    if (changed2 || onboardingAnswers == d0.m_2.a) {
                        // FragmentAction 17 becomes the second callback passed to
                        // OnboardingContent.
                        FragmentAction action = new FragmentAction(17, trialRenewalReminderPromptFragment2);
                        composerImpl2.p0(action);
                        onboardingAnswers = action;
                    }
                    OnboardingScreens.OnboardingContent(wrappedCallback2, (Function0) onboardingAnswers, composerImpl2, 0);

                } else {
                    composerImpl2.X();
                }
                return ia.A_2.a;
            }

        }
    }
}
