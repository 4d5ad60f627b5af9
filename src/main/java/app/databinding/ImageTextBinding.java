/*
 * Image-and-text binding whose table maps two adjacent keys to indices 1 and 2. Its dirty word
 * follows the shared cycle: N0 writes 1 and then calls Q0, L0 returns true for any nonzero value,
 * and I0 writes 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextBinding extends ImageTextBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362060, 1);
        sViewsWithIds.put(2131362061, 2);
    }
    public long dirtyFlags;

    /**
     * Hands the icon and label views straight to the base, which stores them in its final fields.
     */
    public ImageTextBinding(W1.b_2 bindingComponent, View root, ImageView imageView, TextView textView) {
        super(bindingComponent, root, imageView, textView);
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
