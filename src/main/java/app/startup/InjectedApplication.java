/*
 * Application base that owns the component manager. On the first onCreate it pulls four
 * dependencies from the root component into App fields, then calls Application.onCreate. The
 * initialized flag stops that injection from running twice.
 */
package app.startup;

import android.app.Application;

import com.valrivio.dorvitor.detector.App;

import com.valrivio.dorvitor.detector.notifications.NotificationService;

import managers.ComponentManager;

import components.ComponentManagerOwner;

import suppliers.ComponentProvider;

import app.attribution.AttributionManager2;

import app.attribution.LocationFinder;

public abstract class InjectedApplication extends Application implements ComponentManagerOwner {

    public final ComponentManager component = new ComponentManager(new ComponentProvider(18, this));
    public boolean initialized = false;

    @Override
    public final Object generatedComponent() {
        return component.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!initialized) {
            initialized = true;
            // Both casts assume that generatedComponent returns an AppComponentImpl and that this
            // object is an App. Otherwise onCreate throws ClassCastException before super.onCreate
            // runs.
            AppComponent appComponent = (AppComponent) component.generatedComponent();
            App app = (App) this;
            AppComponentImpl componentImpl = (AppComponentImpl) appComponent;
            app.notificationService = (NotificationService) componentImpl.providerThree.get();
            app.workConfiguration = componentImpl.workConfiguration();
            app.attributionManager = (AttributionManager2) componentImpl.providerEight.get();
            app.locationFinder = (LocationFinder) componentImpl.providerNine.get();
        }
        super.onCreate();
    }
}
