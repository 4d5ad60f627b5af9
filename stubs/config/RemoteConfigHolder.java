// Stand-in for the shared holder of the Remote Config instance (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served). Start-up (app.startup.RemoteConfigInitializer)
// fills it once; remoteconfig.RemoteConfigHelper reads through it.
package config;

import remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigHolder {
    /** The app's Remote Config instance, or null before start-up has made it. */
    public static FirebaseRemoteConfig remoteConfig;

    /** Set by start-up once the instance and its defaults are set up. */
    public static boolean initialized;

    private RemoteConfigHolder() {
    }
}
