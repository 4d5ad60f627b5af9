/*
 * Concrete PagerBase with a six-entry index table and a dirty-flag long guarded by the instance
 * monitor; requestRebind sets the flag to 1, then calls the inherited executePendingBindings
 * outside the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import binding.BindingComponent;

import com.google.android.material.button.MaterialButton;

public final class PagerBinding extends PagerBase {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Six keys map to 1 through 6; a lookup with any other key returns SparseIntArray's
        // default of 0.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362657, 1);
        viewIndexById.put(2131362740, 2);
        viewIndexById.put(2131362477, 3);
        viewIndexById.put(2131362478, 4);
        viewIndexById.put(2131362479, 5);
        viewIndexById.put(2131362207, 6);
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

    public PagerBinding(BindingComponent bindingComponent, View root, MaterialButton actionButton,
            View firstView, View secondView, View thirdView, ViewPager2 viewPager) {
        // Arguments pass by position in the same order PagerBase declares them.
        super(bindingComponent, root, actionButton, firstView, secondView, thirdView, viewPager);
    }
}
