/*
 * Accept and decline actions for a tool activation step. Both report to AnalyticsManager under
 * tool_activation with the fragment's tool and the spec's step index, then navigate to the spec's
 * nextActionId.
 */
package app.onboarding;

import app.attribution.AnalyticsManager;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingToolActivationFragment;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class ToolActivationAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ OnboardingToolActivationFragment f$0;
    public final /* synthetic */ ToolSpec f$1;

    public /* synthetic */ ToolActivationAction(OnboardingToolActivationFragment onboardingToolActivationFragment, ToolSpec toolSpec, int i) {
        this.$r8$classId = i;
        this.f$0 = onboardingToolActivationFragment;
        this.f$1 = toolSpec;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ia.A_2 unit = ia.A_2.a;
        ToolSpec toolSpec = this.f$1;
        switch (this.$r8$classId) {
            case 0:
                // Variant 0 records activated and the default records declined. Only the event
                // name differs, so both paths end at the same destination.
                AnalyticsManager.INSTANCE.trackOnboarding("tool_activation", "activated", MapsKt.mapOf(new ia.j_2("tool", this.f$0.getTool()), new ia.j_2("step", toolSpec.stepIndex)));
                // The tracking call is made before navigateTo, so it happens even when the
                // navigation moves away from this fragment.
                this.f$0.navigateTo(toolSpec.nextActionId);
                return unit;
            default:
                AnalyticsManager.INSTANCE.trackOnboarding("tool_activation", "declined", MapsKt.mapOf(new ia.j_2("tool", this.f$0.getTool()), new ia.j_2("step", toolSpec.stepIndex)));
                this.f$0.navigateTo(toolSpec.nextActionId);
                return unit;
        }
    }
}
