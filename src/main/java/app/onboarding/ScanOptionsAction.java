/*
 * Captures a slot index and two booleans for a PaywallScreens.dayStatusItem call, which invoke
 * makes with the composer and the value of d0.A_2.M(385).
 */
package app.onboarding;

import kotlin.jvm.functions.Function2;

public final class ScanOptionsAction implements Function2 {
    public final int slot;

    public final boolean enabled;
    public final boolean visible;

    /**
     * The flags parameter is discarded; only slot, enabled and visible are stored.
     */
    public ScanOptionsAction(int slot, int flags, boolean enabled, boolean visible) {
        this.slot = slot;
        this.enabled = enabled;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        d0.n_2 composer = (d0.n_2) p1;
        ((Integer) p2).getClass();

        int chg = d0.A_2.M(385);

        boolean enabled = this.enabled;
        boolean visible = this.visible;

        PaywallScreens.dayStatusItem(this.slot, enabled, visible, composer, chg);

        return ia.A_2.a;
    }
}
