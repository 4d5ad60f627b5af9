// Stand-in for a Remote Config task step (Firebase Remote Config,
// com.google.firebase:firebase-config, is not served). Kind 8 follows storing the defaults, kind 9
// follows a fetch: both drop the stored container and complete with no result.
package handlers;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class OnCompleteHandler<T> implements SuccessContinuation<T, Void> {
    private final int kind;

    public OnCompleteHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Void> then(T result) {
        if (kind != 8 && kind != 9) {
            throw new IllegalStateException("Unknown handler kind " + kind);
        }
        return Tasks.forResult(null);
    }
}
