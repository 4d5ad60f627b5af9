// Stand-in for FirebaseRemoteConfig (Firebase Remote Config, com.google.firebase:firebase-config,
// is not served). Values come from the active configs (the last activated fetch), else from the
// defaults that start-up stores from the bundled asset remote_config_defaults.xml. A fetch
// (fetch.FetchRequest) has no server here; activate makes the fetched configs active.
package remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;

import configstore.ConfigContainer;
import configstore.ConfigStorage;
import configstore.RemoteConfigCore;

public final class FirebaseRemoteConfig {
    /** Runs the config's background work, one job at a time. */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final RemoteConfigCore fetchHandler;
    public final ConfigStorage defaultConfigsCache;
    private final ConfigStorage activeConfigsCache;

    FirebaseRemoteConfig(Context context) {
        this.fetchHandler = new RemoteConfigCore(context, executor);
        this.defaultConfigsCache = new ConfigStorage(context, "remote_config_defaults");
        this.activeConfigsCache = new ConfigStorage(context, "remote_config_active");
    }

    /** The key's active value, else its default, else the empty string. */
    public RemoteConfigValue getValue(String key) {
        String value = valueIn(activeConfigsCache, key);
        if (value == null) {
            value = valueIn(defaultConfigsCache, key);
        }
        return new RemoteConfigValue(value == null ? "" : value);
    }

    /**
     * Makes the last fetched configs active. Completes with true when they were newer than the
     * active ones, false when there was nothing new to activate.
     */
    public Task<Boolean> activate() {
        return Tasks.call(executor, () -> {
            ConfigContainer fetched = fetchHandler.fetchedConfigsCache.read();
            ConfigContainer active = activeConfigsCache.read();
            if (fetched == null || (active != null && active.fetchTime >= fetched.fetchTime)) {
                return false;
            }
            activeConfigsCache.put(fetched);
            return true;
        });
    }

    private static String valueIn(ConfigStorage storage, String key) {
        try {
            ConfigContainer container = storage.read();
            return container == null ? null : container.configs.optString(key, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
