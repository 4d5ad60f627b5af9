/*
 * Compose callback that chooses by kind: 0 calls ScanComponents.SummaryCard and any other value
 * calls TrackerScreensKt.summaryCounts. Each call receives the captured DeviceBreakdown, the
 * composer from the first argument and fixed flags 1, and the second argument must be a non-null
 * Integer.
 */
package app.home.ui;

import app.home.DeviceBreakdown;

import app.securitycheck.TrackerScreensKt;

import d0.n_2;

import kotlin.jvm.functions.Function2;

public final class SwitchLambda implements Function2 {
    public final int kind;
    public final DeviceBreakdown data;

    public SwitchLambda(DeviceBreakdown deviceBreakdown, int i, int i2) {
        this.kind = i2;
        this.data = deviceBreakdown;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        n_2 composer = (n_2) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                ScanComponents.SummaryCard(this.data, composer, d0.A_2.M(1));
                return ia.A_2.a;
            default:
                TrackerScreensKt.summaryCounts(this.data, composer, d0.A_2.M(1));
                return ia.A_2.a;
        }
    }
}
