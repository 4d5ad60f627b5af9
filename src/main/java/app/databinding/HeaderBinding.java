/*
 * Adds a three-entry index table and a rebind marker to LayoutBaseBinding. requestRebind stores 1
 * under the lock and then calls executePendingBindings; hasPendingBindings stays true until
 * clearDirtyFlags resets the marker to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class HeaderBinding extends LayoutBaseBinding {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362824, 1);
        viewIndexById.put(2131362280, 2);
        viewIndexById.put(2131362207, 3);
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

    /**
     * root, localFieldCount and component pass unchanged to LayoutBaseBinding.
     */
    public HeaderBinding(View root, int localFieldCount, Object component) {
        super(root, localFieldCount, component);
    }
}
