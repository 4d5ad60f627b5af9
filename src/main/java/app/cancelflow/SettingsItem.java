/*
 * Abstract base for a settings entry with a key and label, which by default has no subtitle and is
 * visible; subclasses define toggle status and JSON form.
 */
package app.cancelflow;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SettingsItem {
    public final String key;
    public final String label;

    public String getSubtitle() {
        return null;
    }

    public boolean isVisible() {
        return true;
    }

    public abstract boolean isToggle();

    public abstract JSONObject toJson() throws JSONException;

    public SettingsItem(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
