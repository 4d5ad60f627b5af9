// Stand-in for the data-binding runtime's binding base (ViewDataBinding, not served). The generated
// bindings bind no variables: each keeps a dirty flag, which it clears under one of two names,
// invalidateAll or clearDirtyFlags, and sets in markDirty or in its own requestRebind.
package bindingsupport;

import android.view.View;

public abstract class BindingUtil {
    private final View rootView;

    protected BindingUtil(View root, int localFieldCount, BindingComponent bindingComponent) {
        this.rootView = root;
    }

    public View getRoot() {
        return rootView;
    }

    public abstract boolean hasPendingBindings();

    public void invalidateAll() {
    }

    public void clearDirtyFlags() {
    }

    public void markDirty() {
    }

    /** Runs the pending bindings on the root view's next frame. */
    public void requestRebind() {
        rootView.post(this::executePendingBindings);
    }

    /** With nothing to bind, executing the pending bindings clears the dirty flag. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            invalidateAll();
            clearDirtyFlags();
        }
    }
}
