/*
 * Two-level composable content for the onboarding activity: index 0 wraps a MaterialTheme around a
 * remembered index-1 lambda, and index 1 draws the progress bar from the activity's current step
 * and step count. Both levels read the activity captured at construction, so the bar reads those
 * values whenever its body runs.
 */
package app.onboarding;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnboardingContentLambda implements Function2 {
    public final int index;
    public final OnboardingActivity activity;

    public OnboardingContentLambda(OnboardingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        OnboardingActivity activity = this.activity;
        boolean fallback = false;
        int index = this.index;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (index) {
            case 0: {
                int stability = OnboardingActivity.$stable;
                // A value of 2 in the low two bits of changed lets the composer skip this group.
                // For example, changed = 2 gives shouldRun false, while 0 or 3 gives true. Bit 0
                // is passed separately as the flags argument.
                boolean shouldRun = (changed & 3) != 2 ? true : fallback;
                int flags = changed & 1;
                Composer composerImpl = composer;
                if (composerImpl.shouldExecute(shouldRun, flags)) {
                    // The inner lambda is remembered under a fixed key, so the same index-1
                    // instance is kept across recompositions instead of being rebuilt each time.
                    MaterialThemeKt.MaterialTheme(null, null, null,
                            (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(868785261, true, new OnboardingContentLambda(activity, 1), composerImpl, 0),
                            composerImpl, 3072, 7);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                int stability = OnboardingActivity.$stable;
                boolean shouldRun = (changed & 3) != 2;
                int flags = changed & 1;
                Composer composerImpl = composer;
                if (composerImpl.shouldExecute(shouldRun, flags)) {
                    PaywallScreens.showProgressBar(activity.getCurrentStep().getIntValue(), activity.getStepCount().getIntValue(), null, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
