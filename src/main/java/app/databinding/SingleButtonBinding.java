/*
 * Completes SingleButtonBase with a two-entry index table and a dirty-flag long that every
 * override reads or writes inside synchronized (this); requestRebind sets it to 1 before calling
 * executePendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import binding.BindingComponent;

import com.google.android.material.button.MaterialButton;

public final class SingleButtonBinding extends SingleButtonBase {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Keys map to 1 and 2; the key mapped to 2 is the same one ButtonPagerBinding maps to 2.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362535, 1);
        viewIndexById.put(2131362207, 2);
    }

    @Override
    public final void clearDirtyFlags() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void requestRebind() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        executePendingBindings();
    }

    public SingleButtonBinding(BindingComponent bindingComponent, View root,
            MaterialButton actionButton) {
        super(bindingComponent, root, actionButton);
    }
}
