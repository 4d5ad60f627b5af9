/*
 * Coroutine body that takes four state objects plus a continuation and packs the four into one
 * TrackingProtectionSettingsState. Each invoke builds a new instance, stores the cast arguments in
 * its fields and runs invokeSuspend on it directly, so separate calls never share those fields.
 */
package app.vpn.ui;

import app.vpn.support.BlocklistState;
import app.vpn.support.NetworkQualityState;
import app.vpn.support.PerAppStatsState;
import app.vpn.support.TrackingProtectionState;

public final class TrackingProtectionSuspendLambda extends na.i_2 implements ua.q_2 {
    public NetworkQualityState actions;
    public BlocklistState list;
    public TrackingProtectionState settings;
    public PerAppStatsState state;

    public TrackingProtectionSuspendLambda(int arity, la.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object settingsArg, Object listArg, Object stateArg, Object actionsArg, Object continuationArg) {
        // The continuation is the fifth argument. The first four are cast to their state types and
        // throw ClassCastException if they do not match.
        TrackingProtectionSuspendLambda trackingProtectionSuspendLambda = new TrackingProtectionSuspendLambda(5, (la.d_2) continuationArg);
        trackingProtectionSuspendLambda.settings = (TrackingProtectionState) settingsArg;
        trackingProtectionSuspendLambda.list = (BlocklistState) listArg;
        trackingProtectionSuspendLambda.state = (PerAppStatsState) stateArg;
        trackingProtectionSuspendLambda.actions = (NetworkQualityState) actionsArg;
        return trackingProtectionSuspendLambda.invokeSuspend(ia.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        TrackingProtectionState trackingProtectionState = this.settings;
        BlocklistState blocklistState = this.list;
        PerAppStatsState perAppStatsState = this.state;
        NetworkQualityState networkQualityState = this.actions;
        ma.a coroutineSingletons = ma.a.COROUTINE_SUSPENDED;
        za.K_2.k0(result);
        // The fields are passed in the order they were set, and null values reach the new state
        // without a check.
        return new TrackingProtectionSettingsState(trackingProtectionState, blocklistState, perAppStatsState, networkQualityState);
    }
}
