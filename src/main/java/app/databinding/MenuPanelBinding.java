/*
 * Pairs a seven-entry index table with a lock-guarded dirty-flag long for a LayoutBaseBinding. The
 * three overrides set, test and clear that flag, and requestRebind follows its write with the
 * inherited executePendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class MenuPanelBinding extends LayoutBaseBinding {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // SparseIntArray keeps its keys sorted, so walking it by position yields numeric key order
        // while the values 1 to 7 record insertion order. For example, keyAt(0) is 2131362409,
        // whose value is 5.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362820, 1);
        viewIndexById.put(2131362823, 2);
        viewIndexById.put(2131362819, 3);
        viewIndexById.put(2131362527, 4);
        viewIndexById.put(2131362409, 5);
        viewIndexById.put(2131362821, 6);
        viewIndexById.put(2131362822, 7);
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

    public MenuPanelBinding(View root, int localFieldCount, Object component) {
        super(root, localFieldCount, component);
    }
}
