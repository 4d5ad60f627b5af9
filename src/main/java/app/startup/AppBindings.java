/*
 * Binding object tied to one AppComponentImpl and one ScopedComponent, both fixed in the
 * constructor. Its one method builds a six-entry key map and a provider that can reach the root
 * component, and returns the two together in a DualHolder.
 */
package app.startup;

import app.onboarding.OnboardingHost;

import app.ui.ScreenHost;

import app.ui.status.StatusHost;
import app.ui.status.DeviceScreens;

import app.vpn.ui.VpnHost;
import app.vpn.ui.ProtectionScreensKt;

import app.dispatch2.SessionRecord;

import app.cleaner.ui.DashboardScreensKt;

import com.google.android.gms.internal.measurement.DualHolder;

import collections.ImmutableMap;
import collections.Preconditions;

import providers.ProviderMap;

import db.ActivityComponentProvider;

import bindings.Binding;

import managers.ComponentLookup;

import components.ComponentAware;

import launchers.ActivityLauncher;
import launchers.ServiceLauncher;

public final class AppBindings implements ActivityLauncher, ServiceLauncher, ScreenHost, StatusHost, OnboardingHost, VpnHost, Binding, ComponentLookup, ComponentAware {
    public final AppBindings self = this;
    public final AppComponentImpl appComponent;
    public final ScopedComponent scopedComponent;

    public AppBindings(AppComponentImpl appComponent, ScopedComponent scopedComponent) {
        this.appComponent = appComponent;
        this.scopedComponent = scopedComponent;
    }

    /**
     * Builds fresh objects on every call. The size check and the SessionRecord capacity both use
     * 6, matching the six keys put below. Each key maps to Boolean.TRUE, so the map records only
     * which keys are present.
     */
    public final DualHolder buildBindingMap() {
        Preconditions.checkNonNegative(6, "expectedSize");
        // Keys are class names looked up at runtime
        SessionRecord keys = new SessionRecord(6);
        Boolean bool = Boolean.TRUE;
        keys.put("P5.n", bool);
        keys.put("G5.c", bool);
        keys.put("b6.p0", bool);
        int dashboardStability = DashboardScreensKt.stability;
        keys.put("e6.w0", bool);
        int protectionStability = ProtectionScreensKt.stability;
        keys.put("j6.V", bool);
        int deviceStability = DeviceScreens.stability;
        keys.put("V5.F", bool);
        ImmutableMap map = keys.build();
        ProviderMap providerMap = new ProviderMap(map, 0);
        AppComponentImpl appComponent = this.appComponent;
        ActivityComponentProvider componentProvider = new ActivityComponentProvider();
        // The provider gets the root component through a field set after construction rather than
        // a constructor argument, and that field is assigned here before the DualHolder leaves
        // this method.
        componentProvider.appComponent = appComponent;
        return new DualHolder(providerMap, componentProvider);
    }

}
