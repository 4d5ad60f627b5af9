/*
 * Passes a SwitchMaterial and two MaterialButtons to the BindingBase constructor and adds an
 * eleven-entry index table plus a dirty-flag long guarded by the instance monitor. requestRebind
 * sets the flag to 1 and then calls the inherited executePendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import binding.BindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchButtonsBinding extends BindingBase {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Eleven keys map to 1 through 11 in insertion order; SparseIntArray.get returns 0 for any
        // key not listed.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362205, 1);
        viewIndexById.put(2131362771, 2);
        viewIndexById.put(2131362423, 3);
        viewIndexById.put(2131362942, 4);
        viewIndexById.put(2131363011, 5);
        viewIndexById.put(2131363013, 6);
        viewIndexById.put(2131363012, 7);
        viewIndexById.put(2131361993, 8);
        viewIndexById.put(2131362372, 9);
        viewIndexById.put(2131362207, 10);
        viewIndexById.put(2131362885, 11);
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

    public SwitchButtonsBinding(BindingComponent bindingComponent, View root, SwitchMaterial switchView,
            MaterialButton firstButton, MaterialButton secondButton) {
        // No field of this class holds the three views; they reach only BindingBase, with
        // firstButton and secondButton told apart by position alone.
        super(bindingComponent, root, switchView, firstButton, secondButton);
    }
}
