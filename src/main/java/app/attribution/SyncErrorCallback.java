/*
 * Adapty error callback whose classId picks which stored sync value it handles: 0 for the Facebook
 * anonymous ID, 1 for a distinct ID, and any other value for the onboarding intent. On a non-null
 * error it logs a warning and removes that value's preference key. A null error means success and
 * changes nothing.
 */
package app.attribution;

import android.content.SharedPreferences;
import android.util.Log;

import com.adapty.errors.AdaptyError;
import com.adapty.utils.ErrorCallback;

public final class SyncErrorCallback implements ErrorCallback {
    public final int $r8$classId;
    public final SharedPreferences $this_editCore;

    public SyncErrorCallback(SharedPreferences sharedPreferences, int classId) {
        this.$r8$classId = classId;
        this.$this_editCore = sharedPreferences;
    }

    /**
     * Casts and forwards to the typed overload; a null argument passes the cast and is treated as
     * success.
     */
    public final void onResult(Object error) {
        int i = this.$r8$classId;
        onResult((AdaptyError) error);
    }

    @Override
    public final void onResult(AdaptyError adaptyError) {
        switch (this.$r8$classId) {
            case 0:
                if (adaptyError != null) {
                    Log.w("AdaptyManager", "Failed to sync Facebook anonymous ID to Adapty", adaptyError);
                    // apply writes the removal asynchronously and does not report failures.
                    this.$this_editCore.edit().remove("last_facebook_anonymous_id").apply();
                    break;
                }
                break;
            case 1:
                if (adaptyError != null) {
                    Log.w("AdaptyManager", "Failed to sync PostHog distinct ID to Adapty", adaptyError);
                    this.$this_editCore.edit().remove("last_posthog_distinct_id").apply();
                    break;
                }
                break;
            default:
                if (adaptyError != null) {
                    Log.w("AdaptyManager", "Failed to sync onboarding intent to Adapty", adaptyError);
                    this.$this_editCore.edit().remove("last_onboarding_intent").apply();
                    break;
                }
                break;
        }
    }
}
