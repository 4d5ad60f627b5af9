// Stand-in for Remote Config's activate step (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served): after a successful fetch, activates the
// fetched configs.
package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class ActivateListener implements SuccessContinuation<Object, Boolean> {
    private final FirebaseRemoteConfig config;

    public ActivateListener(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Object fetchResult) {
        return config.activate();
    }
}
