// Stand-in for the Remote Config value reader (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served): reads a key from the instance that start-up
// put in config.RemoteConfigHolder.
package remoteconfig;

import config.RemoteConfigHolder;

public final class RemoteConfigHelper {
    private RemoteConfigHelper() {
    }

    /** The key's value; before start-up has made the instance, every key reads as empty. */
    public static RemoteConfigValue getValue(String key) {
        FirebaseRemoteConfig config = RemoteConfigHolder.remoteConfig;
        return config == null ? new RemoteConfigValue("") : config.getValue(key);
    }
}
