/*
 * Provides the two nested composable bodies for TrialRenewalReminderPromptFragment through the
 * public Compose runtime API, chosen by mode. Mode 0 wraps a mode-1 instance with
 * rememberComposableLambda and renders it inside MaterialTheme. Mode 1 remembers two callbacks
 * bound to the fragment and passes them to OnboardingScreens.OnboardingContent.
 */
package app.onboarding;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import com.valrivio.dorvitor.detector.ui.onboarding.TrialRenewalReminderPromptFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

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
                Composer composer = (Composer) p1;
                int intValue = (Integer) p2;
                int i = intValue & 1;
                Composer composerImpl = composer;

                // shouldExecute gets whether parameters changed, from the low two bits of the
                // Integer, plus bit 0. Example: 2 gives (false, 0), so the composer may skip the
                // body, while 3 gives (true, 1) and the body runs.
                if (composerImpl.shouldExecute((intValue & 3) != 2, i)) {

                    TrialRenewalReminderPromptFragment trialRenewalReminderPromptFragment = fragment;
                    // rememberComposableLambda keys the wrapped lambda by the constant and tracks
                    // it, so this call site reuses one ComposableLambda instance across
                    // recompositions.
                    MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-2044683364, true, new TrialReminderPromptLambda(trialRenewalReminderPromptFragment, 1), composerImpl, 0), composerImpl, 3072, 7);


                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) p1;
                int intValue2 = (Integer) p2;
                int i3 = intValue2 & 1;
                Composer composerImpl2 = composer2;
                if (composerImpl2.shouldExecute((intValue2 & 3) != 2, i3)) {

                    TrialRenewalReminderPromptFragment trialRenewalReminderPromptFragment2 = fragment;

                    // changedInstance compares the fragment by identity with the previous pass,
                    // and rememberedValue hands out slots in call order. The two remember
                    // sequences must therefore keep this order and run on every executed pass;
                    // swapping them would give each callback the other's stored lambda.
                    boolean changed = composerImpl2.changedInstance(trialRenewalReminderPromptFragment2);

                    Object value = composerImpl2.rememberedValue();


                    if (changed || value == Composer.Companion.getEmpty()) {

                        // The remind callback calls the fragment's handleRemindMe and is stored with
                        // updateRememberedValue, so it survives passes where the fragment is unchanged.
                        Function0 wrappedCallback = () -> { trialRenewalReminderPromptFragment2.handleRemindMe(); return Unit.INSTANCE; };
                        composerImpl2.updateRememberedValue(wrappedCallback);

                        value = wrappedCallback;
                    }
                    Function0 wrappedCallback2 = (Function0) value;

                    boolean changed2 = composerImpl2.changedInstance(trialRenewalReminderPromptFragment2);
                    Object onboardingAnswers = composerImpl2.rememberedValue();
                    if (changed2 || onboardingAnswers == Composer.Companion.getEmpty()) {
                        // The not-now callback (completing onboarding) becomes the second callback
                        // passed to OnboardingContent.
                        Function0 action = () -> { trialRenewalReminderPromptFragment2.completeOnboarding("trial_renewal_reminder_not_now"); return Unit.INSTANCE; };
                        composerImpl2.updateRememberedValue(action);
                        onboardingAnswers = action;
                    }
                    // The remind callback is the first argument and the not-now callback the
                    // second; passing them the other way round would swap which fragment method
                    // each one calls.
                    OnboardingScreens.OnboardingContent(wrappedCallback2, (Function0) onboardingAnswers, composerImpl2, 0);

                } else {
                    // skipToGroupEnd leaves the previously emitted content in place when the body
                    // is skipped.
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        }
    }
}
