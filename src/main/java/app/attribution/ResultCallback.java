package app.attribution;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import firebase.CompletionCallback;

/**
 * A task listener whose kind picks what it does with the finished task. Kind 5
 * (RemoteConfigInitializer) tells a CompletionCallback whether the task succeeded.
 */
public final class ResultCallback implements OnCompleteListener<Object> {
    private final int kind;
    private final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (kind != 5) {
            throw new IllegalStateException("Unknown callback kind " + kind);
        }
        ((CompletionCallback) target).onComplete(task.isSuccessful());
    }
}
