/*
 * Two-argument Kotlin function that draws one of two composables, chosen by a mode set by
 * whichever constructor ran. The shared fields hold different types in each mode, so the casts in
 * invoke only succeed when mode matches the constructor that filled them.
 */
package app.cleaner.ui;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.vpn.ui.ProtectionScreensKt;

public final class ComposeFunctionWrapper implements Function2 {

    public final Object onDismiss;
    public final Function state;
    public final Object owner;
    public final boolean enabled;
    public final Function0 onClick;
    public final int mode;

    /**
     * The changed argument is ignored. onDismiss lands in onClick and onClick lands in onDismiss,
     * and invoke reads them back in that order, so StorageScreen receives them in this parameter
     * order.
     */
    public ComposeFunctionWrapper(StorageCleanupUiState owner, Function0 onDismiss, Function0 onClick, Function0 onConfig, boolean configEnabled, int changed) {
        this.mode = 0;
        this.owner = owner;
        this.onClick = onDismiss;
        this.onDismiss = onClick;
        this.state = onConfig;
        this.enabled = configEnabled;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        switch (mode) {
            case 0:
                d0.n_2 composer2 = (d0.n_2) composer;
                // Each branch computes its own value for d0.A_2.M rather than using a stored one;
                // i is never read.
                int changed = d0.A_2.M(1);
                DashboardScreensKt.StorageScreen((StorageCleanupUiState) owner, onClick, (Function0) onDismiss, (Function0) state, enabled, composer2, changed);
                return Unit.INSTANCE;
            default:
                d0.n_2 composer1 = (d0.n_2) composer;
                int changed1 = d0.A_2.M(221191);
                ProtectionScreensKt.ExpandableIcon((String) owner, (C0.f_2) onDismiss, enabled, onClick, (l0.c_2) state, composer1, changed1);
                return Unit.INSTANCE;
        }
    }
    public ComposeFunctionWrapper(String label, C0.f_2 icon, boolean enabled, Function0 collapsed, l0.c_2 onClick, int changed) {
        this.mode = 1;
        this.owner = label;
        this.onDismiss = icon;
        this.enabled = enabled;
        this.onClick = collapsed;
        this.state = onClick;
    }
}
