/*
 * Header binding that maps two keys to indices 1 and 2 and keeps one dirty word; N0 sets it to 1
 * before calling Q0, L0 reports whether it is nonzero, and I0 resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class HeaderBinding2 extends LayoutBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363060, 1);
        sViewsWithIds.put(2131362990, 2);
    }
    public long dirtyFlags;

    /**
     * Takes the binding id from its caller rather than fixing it at 0.
     */
    public HeaderBinding2(View view, int bindingId, Object obj) {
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
