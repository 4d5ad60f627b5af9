/*
 * Two-argument Kotlin function that draws StatusBanner from a captured PinMode, a title, two click
 * callbacks, an int, a Modifier and a changed value.
 */
package app.cleaner.ui;

import androidx.compose.ui.Modifier;

import app.callbacks.BooleanCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarWrapper implements Function2 {

    public final PinMode state;
    public final String title;
    public final Function0 onBack;
    public final BooleanCallback onAction;
    public final int count;
    public final Function0 onMore;
    public final Modifier modifier;
    public final int changed;

    /**
     * mode is stored as count and pinState as state; everything else keeps its name, and the call
     * below uses constructor order.
     */
    public ToolbarWrapper(PinMode pinState, String title, Function0 onBack, BooleanCallback onAction, int mode, Function0 onMore, Modifier modifier, int changed) {
                this.state = pinState;
                this.title = title;
                this.onBack = onBack;
                this.onAction = onAction;
                this.count = mode;
                this.onMore = onMore;
                this.modifier = modifier;
                this.changed = changed;
            }
    @Override
    public final Object invoke(Object composer, Object i) {
        d0.n_2 composer1 = (d0.n_2) composer;
        // Worked value: a stored changed of 4 becomes 5 after the OR with 1, then passes through
        // d0.A_2.M.
        int changed = d0.A_2.M(this.changed | 1);
        DashboardScreensKt.StatusBanner(state, title, onBack, onAction, count, onMore, modifier, composer1, changed);
        return Unit.INSTANCE;
    }
}
