/*
 * Keeps a pending-rebind marker for a LayoutBaseBinding in one long guarded by the instance
 * monitor: requestRebind sets it to 1 and then calls the inherited executePendingBindings,
 * clearDirtyFlags sets it back to 0, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class ActionBarBinding extends LayoutBaseBinding {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Maps one int key to index 1; SparseIntArray.get yields 0 for an unmapped key, and no
        // index here is 0.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362207, 1);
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

    public ActionBarBinding(View root, int localFieldCount, Object component) {
        super(root, localFieldCount, component);
    }
}
