/*
 * Concrete binding that ProgressComposeBase.inflate returns: an eight-entry index table plus a
 * dirty-flag long read and written only under the instance monitor. requestRebind sets the flag to
 * 1 and then runs the inherited executePendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingComponent;

import com.google.android.material.button.MaterialButton;

public final class ProgressComposeBinding extends ProgressComposeBase {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Eight keys map to 1 through 8 in insertion order; SparseIntArray.get returns 0 for any
        // other key.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362752, 1);
        viewIndexById.put(2131362542, 2);
        viewIndexById.put(2131362541, 3);
        viewIndexById.put(2131362309, 4);
        viewIndexById.put(2131362311, 5);
        viewIndexById.put(2131362310, 6);
        viewIndexById.put(2131362816, 7);
        viewIndexById.put(2131362710, 8);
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

    public ProgressComposeBinding(BindingComponent bindingComponent, View root,
            LinearLayout headerLayout, TextView messageText, ProgressBar progressBar,
            ComposeView composeView, MaterialButton actionButton, FrameLayout contentFrame,
            ConstraintLayout rootLayout, MaterialButton secondaryButton) {
        // Parameters are renamed on the way up: headerLayout becomes errorGroup, progressBar
        // loadingIndicator, composeView localFallbackCompose and actionButton openLifetimeButton;
        // the rest keep their names.
        super(bindingComponent, root, headerLayout, messageText, progressBar, composeView,
                actionButton, contentFrame, rootLayout, secondaryButton);
    }
}
