/*
 * Adds to the detail-grid base a table of fourteen keys mapped to indices 1 to 14, plus one dirty
 * word. N0 stores 2 in dirtyFlags and then calls Q0, L0 reports any nonzero value, and I0 resets
 * it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class DetailGridBinding extends DetailGridBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362262, 1);
        sViewsWithIds.put(2131362453, 2);
        sViewsWithIds.put(2131362261, 3);
        sViewsWithIds.put(2131362263, 4);
        sViewsWithIds.put(2131362265, 5);
        sViewsWithIds.put(2131362877, 6);
        sViewsWithIds.put(2131362878, 7);
        sViewsWithIds.put(2131362879, 8);
        sViewsWithIds.put(2131362880, 9);
        sViewsWithIds.put(2131362522, 10);
        sViewsWithIds.put(2131362929, 11);
        sViewsWithIds.put(2131362930, 12);
        sViewsWithIds.put(2131362932, 13);
        sViewsWithIds.put(2131362080, 14);
    }
    public long dirtyFlags;

    /**
     * Forwards the root and its six views unchanged and in the same order, with no lookups of its
     * own.
     */
    public DetailGridBinding(W1.b_2 bindingComponent, View root, View view, View view2, View view3, View view4, View view5, View view6) {
        super(bindingComponent, root, view, view2, view3, view4, view5, view6);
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
            // L0 only tests for nonzero, so the 2 written here and the 1 used by most sibling
            // bindings give the same answer.
            dirtyFlags = 2L;
        }
        Q0();
    }
}
