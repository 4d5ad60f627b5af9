package app.onboarding;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable body chosen by index. Index 0 wraps index 1 in a nested composition call; any other
 * index draws the progress bar.
 */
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
        d0.n_2 composer = (d0.n_2) composerArg;
        int changed = (Integer) changedArg;
        switch (index) {
            case 0: {
                int stability = OnboardingActivity.stability;
                // fallback is always false here, so this is the same test as (changed & 3) != 2 in
                // the default branch. For example, changed 2 gives false.
                boolean shouldRun = (changed & 3) != 2 ? true : fallback;
                int flags = changed & 1;
                d0.t_2 composerImpl = (d0.t_2) composer;
                if (composerImpl.U(flags, shouldRun)) {
                    a0.g0_2.a(null, null, null,
                            l0.d_2.e(868785261, new OnboardingContentLambda(activity, 1), composerImpl),
                            composerImpl, 3072);
                } else {
                    composerImpl.X();
                }
                return unit;
            }
            default: {
                int stability = OnboardingActivity.stability;
                boolean shouldRun = (changed & 3) != 2;
                int flags = changed & 1;
                d0.t_2 composerImpl = (d0.t_2) composer;
                if (composerImpl.U(flags, shouldRun)) {
                    // The step counts are read from the activity each time this body runs, not
                    // captured when the lambda is built.
                    PaywallScreens.showProgressBar(activity.currentStep.j(), activity.totalSteps.j(), null, composerImpl, 0);
                } else {
                    composerImpl.X();
                }
                return unit;
            }
        }
    }
}
