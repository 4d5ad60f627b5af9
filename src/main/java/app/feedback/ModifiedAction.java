/*
 * Defers a rating-star composable call. When invoked with a Composer and a changed value, it calls
 * RatingStar for mode 0, or RatingStarVariant for any other mode, with the stored enabled flag,
 * modifier and click handler.
 */
package app.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifiedAction implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final int mode;

    /**
     * changed is not stored; invoke always uses updateChangedFlags(1).
     */
    public ModifiedAction(boolean enabled, Function0 onClick, Modifier modifier, int changed, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        int kind = mode;
        Composer composer = (Composer) value;

        ((Integer) changed).getClass();

        switch (kind) {
            case 0: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 click = onClick;
                // Both callees take the flags first and enabled last, unlike the field order here.
                AppScreens.RatingStar(flags, modifier, composer, click, enabled);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 click = onClick;
                AppScreens.RatingStarVariant(flags, modifier, composer, click, enabled);
                return Unit.INSTANCE;
            }
        }
    }
}
