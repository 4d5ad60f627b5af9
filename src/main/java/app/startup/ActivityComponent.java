/*
 * Holds the root AppComponentImpl and the AppBindings it was created with, both fixed at
 * construction. It declares no methods of its own, so it only stands in as each listed host and
 * binding type while carrying those two references.
 */
package app.startup;

import app.onboarding.OnboardingPage;
import app.onboarding.OnboardingFlow;

import app.cancelflow.CancelHost;

import app.cleaner.ui.CleanerHost;

import app.vpn.ui.VpnScreenHost;

import dorvitor.history.HistoryEntryPoint;

import app.home.ui.HomeHost;

import bindings.ActivityBinding;

import components.ComponentAware;

public final class ActivityComponent implements HistoryEntryPoint, HomeHost, OnboardingPage, OnboardingFlow, CancelHost, CleanerHost, VpnScreenHost, ActivityBinding, ComponentAware {
    public final AppComponentImpl appComponent;
    public final AppBindings bindings;

    public ActivityComponent(AppComponentImpl appComponent, AppBindings bindings) {
        this.appComponent = appComponent;
        this.bindings = bindings;
    }
}
