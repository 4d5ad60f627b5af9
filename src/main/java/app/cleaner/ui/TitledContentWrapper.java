/*
 * Two-argument Kotlin function that draws StorageRow from a captured modifier, three strings, a
 * duration, a flag and a click callback.
 */
package app.cleaner.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledContentWrapper implements Function2 {

    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final C0.f_2 modifier;
    public final String title;
    public final String subtitle;
    public final String label;
    public final long duration;

    /**
     * Parameter and field names match one to one here, unlike in the sibling wrappers.
     */
    public TitledContentWrapper(C0.f_2 modifier, String title, String subtitle, String label, long duration, boolean enabled, Function0 onClick, int changed) {
            this.modifier = modifier;
            this.title = title;
            this.subtitle = subtitle;
            this.label = label;
            this.duration = duration;
            this.enabled = enabled;
            this.onClick = onClick;
            this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        d0.n_2 composer1 = (d0.n_2) composer;
        // The stored changed is ORed with 1 before d0.A_2.M, so 0 becomes 1 and 2 becomes 3; i is
        // ignored.
        int changed = d0.A_2.M(this.changed | 1);
        DashboardScreensKt.StorageRow(modifier, title, subtitle, label, duration, enabled, onClick, composer1, changed);
        return Unit.INSTANCE;
    }
}
