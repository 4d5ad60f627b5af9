/*
 * Holds the arguments for one PaywallScreens.ProductInfoRow call and replays them when invoked
 * with a composer and an Integer. The constructor's flags parameter is not stored, so invoke
 * always passes the value of d0.A_2.M(28081) instead.
 */
package app.onboarding;

import kotlin.jvm.functions.Function2;

public final class ConfigUpdateAction implements Function2 {
    public final C0.f_2 state;
    public final long startTime;
    public final String placementId;
    public final String title;
    public final long endTime;

    public ConfigUpdateAction(C0.f_2 state, long startTime, String placementId, String title, long endTime, int flags) {

        this.state = state;
        this.startTime = startTime;
        this.placementId = placementId;
        this.title = title;
        this.endTime = endTime;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The Integer argument is only dereferenced, which throws NullPointerException if it is
        // null; its value is not used.
        d0.n_2 composer = (d0.n_2) p1;
        ((Integer) p2).getClass();

        int updatedFlags = d0.A_2.M(28081);


        String placementId = this.placementId;
        String title = this.title;
        long endTime = this.endTime;

        PaywallScreens.ProductInfoRow(this.state, this.startTime, placementId, title, endTime, composer, updatedFlags);

        return ia.A_2.a;
    }
}
