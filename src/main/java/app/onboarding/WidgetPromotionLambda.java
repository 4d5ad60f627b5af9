/*
 * Composable content for the widget-promotion fragment in two levels. Index 0 passes a fresh
 * index-1 lambda, built through l0.d_2.e with a fixed key, to a0.g0_2.a. Index 1 draws the
 * protection summary page with a click callback remembered in the composition. Both run the same
 * low-bit test on changed before doing any work.
 */
package app.onboarding;

import app.actions.ActionLambda;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingWidgetPromotionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WidgetPromotionLambda implements Function2 {
    public final int index;
    public final OnboardingWidgetPromotionFragment fragment;

    public WidgetPromotionLambda(OnboardingWidgetPromotionFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.index;
        d0.n_2 composer = (d0.n_2) composerArg;
        int changed = (Integer) changedArg;
        switch (index) {
            case 0: {
                // A value of 2 in the low two bits of changed lets the group be skipped: changed =
                // 2 gives shouldRun false, while 0 or 1 gives true. Bit 0 goes in separately as
                // flags.
                boolean shouldRun = (changed & 3) != 2;
                int flags = changed & 1;
                d0.t_2 composerImpl = (d0.t_2) composer;
                if (composerImpl.U(flags, shouldRun)) {
                    a0.g0_2.a(null, null, null,
                            l0.d_2.e(1520879480, new WidgetPromotionLambda(fragment, 1), composerImpl),
                            composerImpl, 3072);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean shouldRun = (changed & 3) != 2;
                int flags = changed & 1;
                d0.t_2 composerImpl = (d0.t_2) composer;
                if (composerImpl.U(flags, shouldRun)) {
                    OnboardingWidgetPromotionFragment fragment = this.fragment;
                    boolean fragmentChanged = composerImpl.h(fragment);
                    Object remembered = composerImpl.R();
                    // Re-create the callback only when the fragment changed or nothing is remembered yet
                    if (fragmentChanged || remembered == d0.m_2.a) {
                        // The callback handed to ProtectionSummaryPage is an ActionLambda built
                        // with 16 and the fragment.
                        remembered = new ActionLambda(16, fragment);
                        composerImpl.p0(remembered);
                    }
                    OnboardingScreensKt.ProtectionSummaryPage((Function0) remembered, composerImpl, 0);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
