// Stand-in for a Remote Config background job (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served). Kind 2, the only one used, stores the fetch
// settings in the config's metadata.
package handlers;

import java.util.concurrent.Callable;

import remoteconfig.FirebaseRemoteConfig;
import settings.FetchSettingsBuilder;

public final class ConfigTask implements Callable<Void> {
    private final int kind;
    private final FirebaseRemoteConfig config;
    private final FetchSettingsBuilder settings;

    public ConfigTask(int kind, FirebaseRemoteConfig config, FetchSettingsBuilder settings) {
        this.kind = kind;
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        if (kind != 2) {
            throw new IllegalStateException("Unknown task kind " + kind);
        }
        config.fetchHandler.metadata.preferences.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval)
                .commit();
        return null;
    }
}
