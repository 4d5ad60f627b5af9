/*
 * Defers a rating dialog call. invoke passes the stored dismiss action, selection callback and
 * content function, plus the Composer it receives, to RatingDialog for mode 0 or
 * RatingDialogVariant for any other mode.
 */
package app.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callback.BooleanCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenActionPair implements Function2 {
    public final Function0 onDismiss;
    public final BooleanCallback onSelect;
    public final Function2 content;
    public final int mode;

    /**
     * changed is not kept; both branches compute flags from updateChangedFlags(1).
     */
    public ScreenActionPair(Function0 onDismiss, BooleanCallback onSelect, Function2 content, int changed, int mode) {
        this.mode = mode;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.content = content;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        int kind = mode;
        Composer composer = (Composer) value;
        ((Integer) changed).getClass();

        // Before this switch, the second argument is cast to Integer only to check its type; a
        // non-Integer throws ClassCastException, and the value is otherwise unused.
        switch (kind) {
            case 0: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                BooleanCallback callback = onSelect;
                Function2 body = content;
                AppScreens.RatingDialog(onDismiss, callback, body, composer, flags);
                return Unit.INSTANCE;
            }

            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                BooleanCallback callback = onSelect;
                Function2 body = content;
                AppScreens.RatingDialogVariant(onDismiss, callback, body, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
