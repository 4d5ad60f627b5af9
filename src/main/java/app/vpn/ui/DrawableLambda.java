/*
 * Two-argument function that draws one row for a stored AppBlockStats and Drawable through
 * ProtectionScreensKt and returns ia.A_2.a. Kind 0 uses AppRow and any other kind uses
 * AppTrackerRow.
 */
package app.vpn.ui;

import app.vpn.support.AppBlockStats;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class DrawableLambda implements Function2 {
    public final int kind;
    public final /* synthetic */ Drawable drawable;
    public final /* synthetic */ AppBlockStats model;

    public /* synthetic */ DrawableLambda(AppBlockStats appBlockStats, Drawable drawable, int flags, int kind) {
        this.kind = kind;
        this.model = appBlockStats;
        this.drawable = drawable;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        // The Integer is unboxed and dropped, so only kind decides which row is drawn. Both rows
        // receive the same model, drawable and fixed M(1) value.
        switch (this.kind) {
            case 0:
                ProtectionScreensKt.AppRow(this.model, this.drawable, composer, d0.A_2.M(1));
                return ia.A_2.a;
            default:
                ProtectionScreensKt.AppTrackerRow(this.model, this.drawable, composer, d0.A_2.M(1));
                return ia.A_2.a;
        }
    }
}
