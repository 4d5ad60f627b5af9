// Stand-in for Remote Config's storage (Firebase Remote Config, com.google.firebase:firebase-config,
// is not served): one SharedPreferences file, which holds either one config container (the
// defaults, fetched and active stores) or settings (the metadata store).
package configstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;

public final class ConfigStorage {
    private static final String CONTAINER_KEY = "container";

    public final SharedPreferences preferences;

    public ConfigStorage(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores the container in place of the one held before. */
    public Task<ConfigContainer> put(ConfigContainer container) {
        try {
            preferences.edit().putString(CONTAINER_KEY, container.toJson()).commit();
            return Tasks.forResult(container);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    /** The stored container, or null when none is stored. */
    public Task<ConfigContainer> get() {
        try {
            return Tasks.forResult(read());
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    /** The stored container, or null when none is stored, read on the calling thread. */
    public ConfigContainer read() throws JSONException {
        String json = preferences.getString(CONTAINER_KEY, null);
        return json == null ? null : ConfigContainer.fromJson(json);
    }
}
