/*
 * Supplier that returns one of the activity's three ViewModel inputs by index: 0 gives the default
 * factory, 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.onboarding;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelSourceLambda implements Function0 {
    public final int index;
    public final OnboardingActivity activity;

    public ViewModelSourceLambda(OnboardingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Each call reads the activity again, so the value comes from the activity at call
                // time rather than at construction.
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
