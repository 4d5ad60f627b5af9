/*
 * List-item binding that a composite can hold in its item field, since it extends ItemBaseBinding.
 * Its table maps eight keys to indices 1 to 8, and its dirty word goes to 1 in N0 before Q0 runs,
 * makes L0 true while nonzero, and returns to 0 in I0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class ItemListBinding extends ItemBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362806, 1);
        sViewsWithIds.put(2131362420, 2);
        sViewsWithIds.put(2131362975, 3);
        sViewsWithIds.put(2131362492, 4);
        sViewsWithIds.put(2131363021, 5);
        sViewsWithIds.put(2131363022, 6);
        sViewsWithIds.put(2131362665, 7);
        sViewsWithIds.put(2131362397, 8);
    }
    public long dirtyFlags;

    public ItemListBinding(View view, int bindingId, Object obj) {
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
            // Written inside the lock; Q0 below runs only after the lock is released.
            dirtyFlags = 1L;
        }
        Q0();
    }
}
