/*
 * Builds the modern scan screen content for OnboardingModernScanFragment. Variant 0 wraps a
 * variant 1 instance in l0.d_2.e and hands it to a0.g0_2.a. Variant 1 creates six mutable states
 * seeded from the fragment, stores each one back on the fragment, builds two ModernScanAction
 * callbacks and passes everything to DetectionScreenContent.showPaywallContent. A state is only
 * created when R returns d0.m_2.a and is then stored with p0; otherwise the value R returns is
 * reused.
 */
package app.onboarding;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModernScanComposable implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ OnboardingModernScanFragment f$0;

    public /* synthetic */ ModernScanComposable(OnboardingModernScanFragment onboardingModernScanFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = onboardingModernScanFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        Object obj4;
        int iIntValue = ((Integer) obj2).intValue();
        switch (this.$r8$classId) {
            case 0:
                d0.t_2 composer = (d0.t_2) obj;
                // When U returns false no content is emitted and X is called instead; variant 1
                // uses the same check.
                if (composer.U(iIntValue & 1, (iIntValue & 3) != 2)) {
                    a0.g0_2.a(null, null, null, l0.d_2.e(-1421437730, new ModernScanComposable(this.f$0, 1), composer), composer, 3072);
                } else {
                    composer.X();
                }
                return ia.A_2.a;
            default:
                d0.t_2 composerImpl = (d0.t_2) obj;
                if (composerImpl.U(iIntValue & 1, (iIntValue & 3) != 2)) {
                    Object objR = composerImpl.R();
                    Object obj8 = d0.m_2.a;
                    // locationEnabledState starts as false only when it is newly created; an
                    // existing state keeps whatever value it holds.
                    if (objR == obj8) {
                        objR = d0.A_2.y(Boolean.FALSE);
                        composerImpl.p0(objR);
                    }
                    d0.f0_2 locationEnabledState = (d0.f0_2) objR;
                    // Each state is written back to the fragment on every pass that emits content,
                    // so the fragment and the screen hold the same state objects.
                    this.f$0.locationEnabledState = locationEnabledState;
                    Object objR2 = composerImpl.R();
                    if (objR2 == obj8) {
                        // The state is seeded from foundCount only when it is created; later
                        // changes to foundCount do not reseed an existing state.
                        objR2 = d0.A_2.y(this.f$0.foundCount);
                        composerImpl.p0(objR2);
                    }
                    d0.f0_2 foundCountState = this.f$0.foundCountState = (d0.f0_2) objR2;
                    Object objR3 = composerImpl.R();
                    if (objR3 == obj8) {
                        objR3 = d0.A_2.y(this.f$0.nearbyCount);
                        composerImpl.p0(objR3);
                    }
                    d0.f0_2 nearbyCountState = this.f$0.nearbyCountState = (d0.f0_2) objR3;
                    Object objR4 = composerImpl.R();
                    if (objR4 == obj8) {
                        // Remaining is targetCount minus nearbyCount, clamped at zero. A target of
                        // 5 with 2 nearby gives 3, and a target of 5 with 7 nearby gives 0.
                        int i = this.f$0.targetCount - this.f$0.nearbyCount;
                        if (i < 0) {
                            i = 0;
                        }
                        objR4 = d0.A_2.y(Integer.valueOf(i));
                        composerImpl.p0(objR4);
                    }
                    d0.f0_2 remainingCountState = this.f$0.remainingCountState = (d0.f0_2) objR4;
                    Object objR5 = composerImpl.R();
                    if (objR5 == obj8) {
                        objR5 = d0.A_2.y(this.f$0.progress);
                        composerImpl.p0(objR5);
                    }
                    d0.f0_2 progressState = this.f$0.progressState = (d0.f0_2) objR5;
                    Object objR6 = composerImpl.R();
                    if (objR6 == obj8) {
                        // alertState begins holding null.
                        objR6 = d0.A_2.y(null);
                        composerImpl.p0(objR6);
                    }
                    d0.f0_2 mutableState = this.f$0.alertState = (d0.f0_2) objR6;
                    OnboardingModernScanFragment onboardingModernScanFragment = this.f$0;
                    boolean changed = composerImpl.h(onboardingModernScanFragment);
                    obj3 = composerImpl.R();
                    // The callback is rebuilt when h returns true for the fragment or when nothing
                    // is stored yet; otherwise the stored callback is reused.
                    if (changed || obj3 == obj8) {
                        obj3 = new ModernScanAction(onboardingModernScanFragment, 0);
                        composerImpl.p0(obj3);
                    }
                    Function0 function0 = (Function0) obj3;
                    boolean changed2 = composerImpl.h(onboardingModernScanFragment);
                    obj4 = composerImpl.R();
                    if (changed2 || obj4 == obj8) {
                        obj4 = new ModernScanAction(onboardingModernScanFragment, 1);
                        composerImpl.p0(obj4);
                    }
                    // ModernScanAction variant 0, the permission check, is passed as the first
                    // action, and variant 1, the payload load, as the second.
                    DetectionScreenContent.showPaywallContent(locationEnabledState, foundCountState, nearbyCountState, remainingCountState, progressState, mutableState, function0, (Function0) obj4, composerImpl, 224694);
                } else {
                    composerImpl.X();
                }
                return ia.A_2.a;
        }
    }
}
