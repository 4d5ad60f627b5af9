// Stand-in for Remote Config's settings builder (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served): the settings that handlers.ConfigTask kind 2
// stores.
package settings;

public final class FetchSettingsBuilder {
    /** Least time between two fetches, in seconds. */
    public long minimumFetchInterval;

    public FetchSettingsBuilder(long minimumFetchInterval) {
        this.minimumFetchInterval = minimumFetchInterval;
    }
}
