/*
 * Two-argument function that draws ProtectionScreensKt.StatusCard from a stored flag, timestamp,
 * nullable Long, ConnectionStatus and click callback, in constructor order, and returns ia.A_2.a.
 */
package app.vpn.ui;

import app.vpn.support.ConnectionStatus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ToggleStatsLambda implements Function2 {
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ long timestamp;
    public final /* synthetic */ Long lastUpdated;
    public final /* synthetic */ ConnectionStatus stats;
    /**
     * Handed to StatusCard as is; this class never calls it itself.
     */
    public final /* synthetic */ Function0 onClick;

    public /* synthetic */ ToggleStatsLambda(boolean enabled, long timestamp, Long lastUpdated, ConnectionStatus stats, Function0 onClick, int flags) {
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.lastUpdated = lastUpdated;
        this.stats = stats;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both arguments arrive as Object and are cast. Only the composer is used; the Integer is
        // unboxed and dropped.
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        ProtectionScreensKt.StatusCard(this.enabled, this.timestamp, this.lastUpdated, this.stats, this.onClick, composer, d0.A_2.M(1));
        return ia.A_2.a;
    }
}
