// Stand-in for Remote Config's fetch (Firebase Remote Config, com.google.firebase:firebase-config,
// is not served). There is no server here: a fetch answers with the values a test has set through
// setServedValuesForTest (none in the app), and every key it leaves out reads its bundled default.
// Runs after the last fetched configs are loaded, and keeps those while they are younger than the
// minimum fetch interval.
package fetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import configstore.ConfigContainer;
import configstore.ConfigContainerBuilder;
import configstore.RemoteConfigCore;

public final class FetchRequest implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    private static final Map<String, String> servedValues = new HashMap<>();

    private final RemoteConfigCore handler;
    private final long minimumFetchInterval;
    /** What a request to a server would carry; unused, since there is no server. */
    private final Map<String, String> headers;

    public FetchRequest(RemoteConfigCore handler, long minimumFetchInterval, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    /**
     * For tests only (nothing in the app calls it): the values that later fetches answer with, in
     * place of a server's. They replace the ones set before; an empty map clears them.
     */
    public static void setServedValuesForTest(Map<String, String> values) {
        synchronized (servedValues) {
            servedValues.clear();
            servedValues.putAll(values);
        }
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cachedTask) throws Exception {
        ConfigContainer cached = cachedTask.getResult();
        long now = System.currentTimeMillis();
        if (cached != null && now - cached.fetchTime < TimeUnit.SECONDS.toMillis(minimumFetchInterval)) {
            return Tasks.forResult(cached);
        }
        ConfigContainerBuilder builder = ConfigContainer.newBuilder();
        synchronized (servedValues) {
            for (Map.Entry<String, String> entry : servedValues.entrySet()) {
                builder.configs.put(entry.getKey(), entry.getValue());
            }
        }
        builder.fetchTime = now;
        return handler.fetchedConfigsCache.put(builder.build());
    }
}
