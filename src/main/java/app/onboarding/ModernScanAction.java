/*
 * Click action for the modern scan fragment. Variant 0 re-runs the fragment's permission check,
 * and any other variant launches a LoadContextPayloadAction coroutine.
 */
package app.onboarding;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment;

import kotlin.jvm.functions.Function0;

public final class ModernScanAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ OnboardingModernScanFragment f$0;

    public /* synthetic */ ModernScanAction(OnboardingModernScanFragment onboardingModernScanFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = onboardingModernScanFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.f$0.checkPermissions();
                return ia.A_2.a;
            default:
                // The coroutine is started through Qb.B_2.u on the scope that
                // androidx.lifecycle.a0_2.g returns for the fragment.
                Qb.B_2.u(androidx.lifecycle.a0_2.g(this.f$0), null, null, new LoadContextPayloadAction(this.f$0, null), 3);
                return ia.A_2.a;
        }
    }
}
