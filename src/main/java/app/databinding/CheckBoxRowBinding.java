/*
 * Completes CheckBoxRowBase with a five-entry index table and a lock-guarded dirty-flag long that
 * requestRebind, hasPendingBindings and clearDirtyFlags set, test and reset.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import binding.BindingComponent;

import com.google.android.material.button.MaterialButton;

public final class CheckBoxRowBinding extends CheckBoxRowBase {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Five keys map to 1 through 5 in insertion order; any other key reads back as 0.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362483, 1);
        viewIndexById.put(2131362537, 2);
        viewIndexById.put(2131361944, 3);
        viewIndexById.put(2131361841, 4);
        viewIndexById.put(2131362659, 5);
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
        // The lock covers only the write; executePendingBindings runs after it is released, so
        // other threads entering these synchronized methods are not held up while it runs.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        executePendingBindings();
    }

    public CheckBoxRowBinding(BindingComponent bindingComponent, View root, CheckBox checkBox,
            TextView titleText, MaterialButton actionButton) {
        super(bindingComponent, root, checkBox, titleText, actionButton);
    }
}
