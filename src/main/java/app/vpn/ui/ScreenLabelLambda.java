/*
 * Two-argument function that draws ProtectionScreensKt.LabeledValue from a title, a subtitle and a
 * p0.i_2 icon, forwarding two stored int values with them, and returns ia.A_2.a.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ScreenLabelLambda implements Function2 {
    public final /* synthetic */ int flags;
    public final /* synthetic */ p0.i_2 icon;
    public final /* synthetic */ String subtitle;
    public final /* synthetic */ String title;
    public final /* synthetic */ int extraFlags;

    public /* synthetic */ ScreenLabelLambda(String title, String subtitle, p0.i_2 icon, int flags, int extraFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on in flags before the call to d0.A_2.M, so 4 becomes 5 and 5 stays 5.
        // extraFlags is passed on unchanged as the last argument.
        ProtectionScreensKt.LabeledValue(this.title, this.subtitle, this.icon, composer, d0.A_2.M(this.flags | 1), this.extraFlags);
        return ia.A_2.a;
    }
}
