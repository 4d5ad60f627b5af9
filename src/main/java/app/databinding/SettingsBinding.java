/*
 * Settings binding with an eight-entry key table and a dirty word that N0 sets to 2 before calling
 * Q0. L0 reports true for any nonzero value, so the 2 has the same effect as the 1 used elsewhere,
 * and I0 resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class SettingsBinding extends LayoutBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362419, 1);
        // This key also appears in the progress, report and toolbar tables, mapped to index 2 here
        // and to 1 or 3 there.
        sViewsWithIds.put(2131361991, 2);
        sViewsWithIds.put(2131363007, 3);
        sViewsWithIds.put(2131362928, 4);
        sViewsWithIds.put(2131362259, 5);
        sViewsWithIds.put(2131362267, 6);
        sViewsWithIds.put(2131362300, 7);
        sViewsWithIds.put(2131362301, 8);
    }
    public long dirtyFlags;

    public SettingsBinding(View view, int bindingId, Object obj) {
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
            dirtyFlags = 2L;
        }
        Q0();
    }
}
