/*
 * Form binding with a four-entry key table and one dirty word: N0 sets dirtyFlags to 1 and calls
 * Q0, L0 returns true while it is nonzero, and I0 clears it back to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class FormBinding extends FormBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131361946, 1);
        sViewsWithIds.put(2131362469, 2);
        sViewsWithIds.put(2131362802, 3);
        sViewsWithIds.put(2131361942, 4);
    }
    public long dirtyFlags;

    public FormBinding(View view, int bindingId, Object obj) {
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
            // Read under the same monitor that N0 and I0 write under, so a value set on another
            // thread is seen here.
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
