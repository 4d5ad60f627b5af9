/*
 * Completes ButtonPagerBase with a two-entry index table and a dirty-flag long: requestRebind
 * marks the flag and runs the inherited executePendingBindings, while hasPendingBindings and
 * clearDirtyFlags read and reset it under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import binding.BindingComponent;

import com.google.android.material.button.MaterialButton;

public final class ButtonPagerBinding extends ButtonPagerBase {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Indices run 1 to 2 in insertion order; SparseIntArray.get returns 0 for any other key.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362257, 1);
        viewIndexById.put(2131362207, 2);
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

    public ButtonPagerBinding(BindingComponent bindingComponent, View root,
            MaterialButton actionButton, ViewPager2 viewPager) {
        super(bindingComponent, root, actionButton, viewPager);
    }
}
