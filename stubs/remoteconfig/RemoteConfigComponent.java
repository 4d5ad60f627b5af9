// Stand-in for Remote Config's app component (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served), which firebase.FirebaseApp hands out: it
// makes the app's one FirebaseRemoteConfig.
package remoteconfig;

import android.content.Context;

public final class RemoteConfigComponent {
    private final Context context;
    private FirebaseRemoteConfig defaultConfig;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized FirebaseRemoteConfig getDefault() {
        if (defaultConfig == null) {
            defaultConfig = new FirebaseRemoteConfig(context);
        }
        return defaultConfig;
    }
}
