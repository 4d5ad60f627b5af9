// Stand-in for the Firebase SDK's completion callback (a class of the Firebase SDK under this
// shortened name; not served) that start-up hands to the fetch-and-activate chain. Kind 8, the only
// one used, logs whether fetch and activate succeeded.
package firebase;

import android.util.Log;

public final class CompletionCallback {
    private final int kind;

    public CompletionCallback(int kind) {
        this.kind = kind;
    }

    public void onComplete(boolean success) {
        if (kind != 8) {
            throw new IllegalStateException("Unknown callback kind " + kind);
        }
        Log.i("FirebaseRemoteConfig", success ? "Fetched and activated remote config" : "Remote config fetch or activate failed");
    }
}
