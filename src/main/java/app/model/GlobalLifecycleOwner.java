/*
 * Owner whose getLifecycle always returns the shared GlobalLifecycle.INSTANCE.
 */
package app.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycleOwner implements LifecycleOwner {

    @Override
    public final Lifecycle getLifecycle() {
        return GlobalLifecycle.INSTANCE;
    }
}
