/*
 * Defers a composable call that takes only a modifier. Mode 0 draws PrayingHandsIcon and every
 * other mode draws PaywallScreens.StarBadge, each with the stored modifier and the Composer passed
 * to invoke.
 */
package app.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.onboarding.PaywallScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierAction implements Function2 {
    public final Modifier modifier;
    public final int mode;

    /**
     * changed is dropped; only modifier and mode are kept.
     */
    public ModifierAction(Modifier modifier, int changed, int mode) {
        this.mode = mode;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        int kind = mode;
        Composer composer = (Composer) value;

        ((Integer) changed).getClass();

        switch (kind) {
            case 0: {
                // This branch passes 7 to updateChangedFlags where the default passes 1, so the
                // two callees receive different flag values.
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                AppScreens.PrayingHandsIcon(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                PaywallScreens.StarBadge(modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
