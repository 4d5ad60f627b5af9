// Stand-in for firebase-common's FirebaseApp (com.google.firebase.FirebaseApp). That library is
// served, but its initializeApp(Context) needs the google-services resources, which this build has
// none of, and its get(Class) hands out only components that registered themselves. This one keeps
// the default app and makes the one component the code asks for, Remote Config's.
package firebase;

import android.content.Context;

import remoteconfig.RemoteConfigComponent;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private RemoteConfigComponent remoteConfigComponent;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Makes the default app on the first call; later calls return that same app. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) has not been called yet");
        }
        return defaultApp;
    }

    /** The app's component of the given type; only RemoteConfigComponent is known. */
    public synchronized <T> T get(Class<T> type) {
        if (type != RemoteConfigComponent.class) {
            throw new IllegalArgumentException("No such Firebase component: " + type.getName());
        }
        if (remoteConfigComponent == null) {
            remoteConfigComponent = new RemoteConfigComponent(applicationContext);
        }
        return type.cast(remoteConfigComponent);
    }
}
