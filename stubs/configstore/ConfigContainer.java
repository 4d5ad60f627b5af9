// Stand-in for Remote Config's config container (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served): a set of key/value configs and the time they
// were fetched, stored as JSON by configstore.ConfigStorage.
package configstore;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainer {
    /** Key to value, all values strings. */
    public final JSONObject configs;

    /** When these configs were fetched, in milliseconds since the epoch (0 for defaults). */
    public final long fetchTime;

    ConfigContainer(JSONObject configs, long fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    public static ConfigContainerBuilder newBuilder() {
        return new ConfigContainerBuilder();
    }

    String toJson() throws JSONException {
        return new JSONObject().put("configs", configs).put("fetch_time", fetchTime).toString();
    }

    static ConfigContainer fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new ConfigContainer(object.getJSONObject("configs"), object.getLong("fetch_time"));
    }
}
