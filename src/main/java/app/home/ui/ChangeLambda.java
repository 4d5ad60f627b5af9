/*
 * Compose callback that invokes one of two composables for a ScanFilter: kind 0 calls
 * ScanComponents.DayTimeline and any other kind calls TrackerScreensKt.progressBar. The composer
 * arrives as the first argument, and the second must be a non-null Integer. The stored changed
 * flags are passed with their lowest bit set through d0.A_2.M.
 */
package app.home.ui;

import app.securitycheck.TrackerScreensKt;

import app.home.ScanFilter;

import d0.n_2;

import kotlin.jvm.functions.Function2;

public final class ChangeLambda implements Function2 {
    public final int kind;
    public final ScanFilter data;
    public final int changed;

    public ChangeLambda(ScanFilter scanFilter, int i, int i2) {
        this.kind = i2;
        this.data = scanFilter;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        n_2 composer = (n_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                ScanComponents.DayTimeline(this.data, composer, d0.A_2.M(this.changed | 1));
                return ia.A_2.a;
            default:
                TrackerScreensKt.progressBar(this.data, composer, d0.A_2.M(this.changed | 1));
                return ia.A_2.a;
        }
    }
}
