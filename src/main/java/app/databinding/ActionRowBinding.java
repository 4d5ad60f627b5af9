/*
 * Tracks whether this single-view binding needs work through one dirtyFlags word. N0 sets it to 1
 * and then calls Q0, L0 reports whether it is nonzero, and I0 clears it; sViewsWithIds maps five
 * constant keys to indices 1 to 5.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class ActionRowBinding extends SingleViewBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131361978, 1);
        sViewsWithIds.put(2131361979, 2);
        sViewsWithIds.put(2131363052, 3);
        sViewsWithIds.put(2131362990, 4);
        sViewsWithIds.put(2131362077, 5);
    }
    public long dirtyFlags;

    public ActionRowBinding(W1.b_2 bindingComponent, View root, View content) {
        super(bindingComponent, root, content);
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
        // Runs after the synchronized block has ended, so N0 never holds this object's monitor
        // while Q0 executes.
        Q0();
    }
}
