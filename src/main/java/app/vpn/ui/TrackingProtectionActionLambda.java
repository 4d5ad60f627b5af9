/*
 * No-argument function that acts on a stored R3.J_2 and returns ia.A_2.a. Depending on the kind
 * fixed at construction, it either calls o() on it or passes it with a fixed string to R3.s_2.n.
 */
package app.vpn.ui;

import com.valrivio.dorvitor.detector.ui.vpn.TrackingProtectionSettingsActivity;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class TrackingProtectionActionLambda implements Function0 {
    public final int kind;
    public final /* synthetic */ R3.J_2 store;

    public /* synthetic */ TrackingProtectionActionLambda(R3.J_2 navHostController, int kind) {
        this.kind = kind;
        this.store = navHostController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ia.A_2 unit = ia.A_2.a;
        // The R3.J_2 field is held in an R3.s_2 variable, so J_2 must be a subtype of s_2.
        R3.s_2 navHostController = this.store;
        // Kind 0 and any unlisted kind call o(). Kind 1 passes "blocklist" and kind 2 passes
        // "app_stats".
        switch (this.kind) {
            case 0: {
                int flag = TrackingProtectionSettingsActivity.defaultFlag;
                navHostController.o();
                return unit;
            }
            case 1: {
                int flag = TrackingProtectionSettingsActivity.defaultFlag;
                R3.s_2.n(navHostController, "blocklist");
                return unit;
            }
            case 2: {
                int flag = TrackingProtectionSettingsActivity.defaultFlag;
                R3.s_2.n(navHostController, "app_stats");
                return unit;
            }
            default: {
                int flag = TrackingProtectionSettingsActivity.defaultFlag;
                navHostController.o();
                return unit;
            }
        }
    }
}
