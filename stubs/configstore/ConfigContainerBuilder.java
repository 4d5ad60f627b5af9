// Stand-in for Remote Config's config container builder (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served).
package configstore;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainerBuilder {
    public JSONObject configs = new JSONObject();
    public long fetchTime;

    ConfigContainerBuilder() {
    }

    /** A container with a copy of configs, so later changes to the builder do not reach it. */
    public ConfigContainer build() throws JSONException {
        return new ConfigContainer(new JSONObject(configs.toString()), fetchTime);
    }
}
