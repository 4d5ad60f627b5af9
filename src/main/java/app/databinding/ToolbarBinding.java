/*
 * The concrete type that ToolbarBaseBinding.inflate creates. It maps four keys to indices 1 to 4
 * and keeps a dirty word that N0 sets to 1 before calling Q0, that L0 checks for nonzero and that
 * I0 clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarBinding extends ToolbarBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362707, 1);
        sViewsWithIds.put(2131362766, 2);
        // This key is at index 3 here, but at 1 in ProgressBinding and ReportBinding and at 2 in
        // SettingsBinding; each table is its own static field.
        sViewsWithIds.put(2131361991, 3);
        sViewsWithIds.put(2131362765, 4);
    }
    public long dirtyFlags;

    public ToolbarBinding(W1.b_2 bindingComponent, View root, ImageButton closeButton, ComposeView composeView, FrameLayout container, ConstraintLayout rootLayout) {
        super(bindingComponent, root, closeButton, composeView, container, rootLayout);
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
