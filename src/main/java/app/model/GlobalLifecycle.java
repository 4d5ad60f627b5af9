/*
 * Provides one shared lifecycle that always reports RESUMED, plus a matching owner. addObserver
 * accepts only DefaultLifecycleObserver instances and calls onCreate, onStart and onResume on them
 * at once, passing OWNER. removeObserver ignores its argument, so no observer ever gets a pause,
 * stop or destroy call from here.
 */
package app.model;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

// A lifecycle that is always resumed; added observers are moved straight to the resumed state.
public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();

    /**
     * Passed to each observer callback. Its getLifecycle returns INSTANCE, which is created first.
     */
    public static final GlobalLifecycleOwner OWNER = new GlobalLifecycleOwner();

    @Override
    public final Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }

    @Override
    public final void removeObserver(LifecycleObserver observer) {
        // Do nothing.
    }

    @Override
    public final void addObserver(LifecycleObserver observer) {
        if (!(observer instanceof DefaultLifecycleObserver)) {
            throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
        DefaultLifecycleObserver observerCompat = (DefaultLifecycleObserver) observer;
        observerCompat.onCreate(OWNER);
        observerCompat.onStart(OWNER);
        observerCompat.onResume(OWNER);
    }

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
