/*
 * Maps two keys to indices 1 and 2 and keeps a dirty word that N0 sets to 1 before calling Q0,
 * that L0 tests for nonzero and that I0 clears; the constructor forwards the caller's binding id
 * unchanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class ItemBinding extends LayoutBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362526, 1);
        sViewsWithIds.put(2131362298, 2);
    }
    public long dirtyFlags;

    public ItemBinding(View view, int bindingId, Object obj) {
        super(view, bindingId, obj);
    }

    @Override
    public final void I0() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean L0() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void N0() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        Q0();
    }
}
