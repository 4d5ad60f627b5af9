/*
 * Fragment callback that logs "spin_wheel_dismissed" through SpinWheelFragment.trackScreenEvent
 * and then leaves the spin wheel, choosing the exit by caseIndex. SpinWheelScreenLambda uses case
 * 0 as onShow and case 1 as onDismiss.
 */
package app.premium;

import com.valrivio.dorvitor.detector.ui.main.SpinWheelFragment;

import ia.A_2;

import kotlin.jvm.functions.Function0;

public final class SpinWheelDismissAction implements Function0 {
    public final int caseIndex;
    public final SpinWheelFragment fragment;

    public SpinWheelDismissAction(SpinWheelFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Case 0 completes onboarding with the fragment's current context; any other value calls
        // o() on Hc.e_2.v(fragment). Both branches log the same event name first.
        switch (caseIndex) {
            case 0:
                {
                    SpinWheelFragment fragment = this.fragment;
                    SpinWheelFragment.trackScreenEvent(fragment, "spin_wheel_dismissed");
                    fragment.completeOnboarding(fragment.getContext());
                    return A_2.a;
                }
            default:
                {
                    SpinWheelFragment fragment = this.fragment;
                    SpinWheelFragment.trackScreenEvent(fragment, "spin_wheel_dismissed");
                    Hc.e_2.v(fragment).o();
                    return A_2.a;
                }
        }
    }
}
