/*
 * Builds the ten-day explanation content for OnboardingTenDayExplanationFragment. Variant 0 wraps
 * a variant 1 instance in l0.d_2.e with a fixed key and passes it to a0.g0_2.a. Variant 1 passes a
 * click action to DetectionScreenContent.showPaywall.
 */
package app.onboarding;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingTenDayExplanationFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TenDayExplanationComposable implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ OnboardingTenDayExplanationFragment f$0;

    public /* synthetic */ TenDayExplanationComposable(OnboardingTenDayExplanationFragment onboardingTenDayExplanationFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = onboardingTenDayExplanationFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int iIntValue = ((Integer) obj2).intValue();
        switch (this.$r8$classId) {
            case 0:
                d0.t_2 composer = (d0.t_2) obj;
                // When U returns false nothing is emitted and X is called instead; the same check
                // guards variant 1.
                if (composer.U(iIntValue & 1, (iIntValue & 3) != 2)) {
                    a0.g0_2.a(null, null, null, l0.d_2.e(876826776, new TenDayExplanationComposable(this.f$0, 1), composer), composer, 3072);
                } else {
                    composer.X();
                }
                return ia.A_2.a;
            default:
                d0.t_2 composerImpl = (d0.t_2) obj;
                if (composerImpl.U(iIntValue & 1, (iIntValue & 3) != 2)) {
                    OnboardingTenDayExplanationFragment fragment = this.f$0;
                    boolean changed = composerImpl.h(fragment);
                    Object objR = composerImpl.R();
                    // The Nb.p_2 action is recreated when h returns true for the fragment or when
                    // nothing is stored yet; otherwise the stored action is reused.
                    if (changed || objR == d0.m_2.a) {
                        objR = new Nb.p_2(12, fragment);
                        composerImpl.p0(objR);
                    }
                    DetectionScreenContent.showPaywall((Function0) objR, composerImpl, 0);
                } else {
                    composerImpl.X();
                }
                return ia.A_2.a;
        }
    }
}
