// Stand-in for a second Remote Config value reader (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served), the one the onboarding paywall uses. Reads
// the same way as RemoteConfigHelper.
package remoteconfig;

public final class RemoteConfigStore {
    private RemoteConfigStore() {
    }

    public static RemoteConfigValue value(String key) {
        return RemoteConfigHelper.getValue(key);
    }
}
