/*
 * Two-argument Kotlin function that draws DashboardContent from a captured list, two flags and two
 * callbacks.
 */
package app.cleaner.ui;

import java.util.List;

import app.callbacks.BooleanCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ListSelectionWrapper implements Function2 {
    public final List items;
    public final boolean enabled;
        public final boolean visible;
    public final BooleanCallback onClick;
    public final BooleanCallback onLongClick;

    /**
     * The trailing changed argument is not stored, and field names differ from parameter names:
     * loading goes to enabled and selectMode goes to visible.
     */
    public ListSelectionWrapper(List apps, boolean loading, boolean selectMode, BooleanCallback onAppClick, BooleanCallback onAppLongClick, int changed) {
                this.items = apps;
                this.enabled = loading;
                this.visible = selectMode;
                this.onClick = onAppClick;
                this.onLongClick = onAppLongClick;
            }

    @Override
    public final Object invoke(Object composer, Object i) {
        d0.n_2 composer1 = (d0.n_2) composer;
        // A fixed d0.A_2.M(1) is used whatever changed was given, and i is ignored.
        int changed = d0.A_2.M(1);
        DashboardScreensKt.DashboardContent(items, enabled, visible, onClick, onLongClick, composer1, changed);
        return Unit.INSTANCE;
    }
}
