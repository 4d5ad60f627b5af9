package remoteconfig;

import config.RemoteConfigHolder;

/** Reads a remote-config key from the instance that start-up put in config.RemoteConfigHolder. */
public final class RemoteConfigHelper {
    private RemoteConfigHelper() {
    }

    /** The key's value; before start-up has made the instance, every key reads as empty. */
    public static RemoteConfigValue getValue(String key) {
        FirebaseRemoteConfig config = RemoteConfigHolder.remoteConfig;
        return config == null ? new RemoteConfigValue("") : config.getValue(key);
    }
}
