/*
 * Click handler for the third alternative onboarding step: it records an analytics event for the
 * tapped control, then moves the fragment's navigation controller along the action to step four.
 */
package app.onboarding;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.attribution.AnalyticsManager;

import com.valrivio.dorvitor.detector.R;
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingAltStep3Fragment;

public final class AltStep3ClickListener implements View.OnClickListener {
    public final int index;
    public final OnboardingAltStep3Fragment fragment;

    public AltStep3ClickListener(OnboardingAltStep3Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 is the continue control, and any other index is treated as the support control.
        // Both navigate to the same destination, so only the tracked action name differs.
        switch (this.index) {
            case 0:
                AnalyticsManager.INSTANCE.trackOnboardingStep("alt_step3", "continue");
                NavHostFragment.findNavController(this.fragment).navigate(R.id.action_altStep3ToStep4, null, null);
                return;
            default:
                AnalyticsManager.INSTANCE.trackOnboardingStep("alt_step3", "support_tapped");
                NavHostFragment.findNavController(this.fragment).navigate(R.id.action_altStep3ToStep4, null, null);
                return;
        }
    }
}
