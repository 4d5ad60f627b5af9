/*
 * No-argument function that reads one of three view-model accessors from the stored
 * TrackingProtectionSettingsActivity on each call, so the value comes from the activity at call
 * time, not at construction.
 */
package app.vpn.ui;

import com.valrivio.dorvitor.detector.ui.vpn.TrackingProtectionSettingsActivity;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ActivityViewModelLambda implements Function0 {
    public final int kind;
    public final /* synthetic */ TrackingProtectionSettingsActivity activity;

    public /* synthetic */ ActivityViewModelLambda(TrackingProtectionSettingsActivity trackingProtectionSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = trackingProtectionSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 returns the default factory, 1 the store, and any other value the default
        // creation extras.
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
