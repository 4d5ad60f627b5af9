/*
 * Composable that forwards the spin wheel's state and four callbacks to
 * PremiumScreens.PaywallContent. It wraps onReward in an InvokeCallbackAction that is reused until
 * onReward is reported changed. SpinWheelScreenLambda calls it with changed 0. Afterwards, when
 * composerImpl.u() returns non-null, it stores on that object a ComposeWrapperLambda holding the
 * original arguments. contentLambda is a static l0.c_2 built once around OnboardingButtons(13).
 */
package app.premium;

import app.feedback.OnboardingButtons;
import app.home.ui.ComposeWrapperLambda;

import d0.t_2;
import d0.y0_2;

import kotlin.jvm.functions.Function0;

public abstract class SpinWheelComposablesKt {
    public static final l0.c_2 contentLambda;

    static {
        OnboardingButtons buttons = new OnboardingButtons(13);
        contentLambda = new l0.c_2(
                -593679614,
                buttons,
                false
        );
    }

    public static final void SpinWheelContent(
            boolean hasSpun,
            Boolean enableSpin,
            Function0 onShow,
            Function0 onSpin,
            Function0 onDismiss,
            Function0 onReward,
            d0.n_2 composer,
            int changed
    ) {
        t_2 composerImpl = (t_2) composer;
        composerImpl.g0(-1978784786);
        // Each argument gets a three-bit slot: hasSpun in bits 1-3, enableSpin 4-6, onShow 7-9,
        // onSpin 10-12, onDismiss 13-15 and onReward 16-18. Each slot holds its changed value (4,
        // 32, ...) or its same value (2, 16, ...).
        int flags = changed
                | (composerImpl.g(hasSpun) ? 4 : 2)
                | (composerImpl.f(enableSpin) ? 32 : 16)
                | (composerImpl.h(onShow) ? 256 : 128)
                | (composerImpl.h(onSpin) ? 2048 : 1024)
                | (composerImpl.h(onDismiss) ? 16384 : 8192)
                | (composerImpl.h(onReward) ? 131072 : 65536);

        // With changed 0 and every argument reported the same, flags is 2+16+128+1024+8192+65536 =
        // 74898, equal to the masked value, so the else branch runs. A changed argument, or bit 0
        // in changed, breaks the match and the content branch runs.
        if (composerImpl.U(flags & 1, (0x12493 & flags) != 74898)) {
            // The wrapper is remembered until onReward changes
            boolean rewardChanged = (flags & 0x70000) == 131072;
            Object rewardAction = composerImpl.R();
            if (rewardChanged || rewardAction == d0.m_2.a) {
                rewardAction = new InvokeCallbackAction(0, onReward);
                composerImpl.p0(rewardAction);
            }

            PremiumScreens.PaywallContent(
                    hasSpun,
                    enableSpin,
                    onSpin,
                    (Function0) rewardAction,
                    onDismiss,
                    onShow,
                    composerImpl,
                    flags & 0x7e | flags >> 3 & 0x380 | 0xe000 & flags | flags << 9 & 0x70000
            );
        } else {
            composerImpl.X();
        }
        y0_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ComposeWrapperLambda(
                    hasSpun, enableSpin, onShow, onSpin, onDismiss, onReward, changed,
                    1
            );
        }
    }
}
