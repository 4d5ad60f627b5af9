/*
 * The concrete type that ProgressBaseBinding.inflate creates. It adds an eight-entry key table,
 * whose first three and last three keys also appear in ReportBinding's table. It also keeps a
 * dirty word that N0 sets to 1 before calling Q0, that L0 tests for nonzero and that I0 clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressBinding extends ProgressBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131361991, 1);
        sViewsWithIds.put(2131362423, 2);
        sViewsWithIds.put(2131362204, 3);
        sViewsWithIds.put(2131362776, 4);
        sViewsWithIds.put(2131362395, 5);
        sViewsWithIds.put(2131362767, 6);
        sViewsWithIds.put(2131362213, 7);
        sViewsWithIds.put(2131362207, 8);
    }
    public long dirtyFlags;

    /**
     * Its parameter names differ from the base fields; by position, headerCard becomes backButton,
     * actionButton becomes continueButton and leftLayout becomes followUpContainer.
     */
    public ProgressBinding(W1.b_2 bindingComponent, View root, MaterialCardView headerCard, NestedScrollView scrollView, MaterialButton actionButton, LinearLayout leftLayout, LinearLayout rightLayout, CircularProgressIndicator progressIndicator, ConstraintLayout contentLayout) {
        super(bindingComponent, root, headerCard, scrollView, actionButton, leftLayout, rightLayout, progressIndicator, contentLayout);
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
