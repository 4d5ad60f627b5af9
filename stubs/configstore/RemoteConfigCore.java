// Stand-in for Remote Config's fetch handler (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served): the stores and settings that a fetch
// (fetch.FetchRequest) uses.
package configstore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class RemoteConfigCore {
    /** Error codes a server could answer a fetch with. There is no server here, so none. */
    public static final int[] errorCodes = new int[0];

    /** Least time between fetches, in seconds, when no setting is stored: 12 hours. */
    public static final long defaultMinimumFetchInterval = TimeUnit.HOURS.toSeconds(12);

    /** Settings, such as minimum_fetch_interval_in_seconds. */
    public final ConfigStorage metadata;

    /** The configs of the last fetch. */
    public final ConfigStorage fetchedConfigsCache;

    /** Headers a request to a server would carry. */
    public final Map<String, String> customHeaders = new HashMap<>();

    public final Executor executor;

    public RemoteConfigCore(Context context, Executor executor) {
        this.metadata = new ConfigStorage(context, "remote_config_settings");
        this.fetchedConfigsCache = new ConfigStorage(context, "remote_config_fetched");
        this.executor = executor;
    }
}
