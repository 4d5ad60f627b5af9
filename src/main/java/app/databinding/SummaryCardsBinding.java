/*
 * Concrete binding for three cards, a button, a text view and a constraint layout, all passed
 * through to CardTextBase unchanged. It adds a fourteen-entry key table and one dirty word: N0
 * sets it to 1 and then calls Q0, L0 reports true while it is nonzero, and I0 clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class SummaryCardsBinding extends CardTextBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Its first key and its last key also appear in ProgressBinding's and ReportBinding's
        // tables, under different indices there.
        sViewsWithIds.put(2131362423, 1);
        sViewsWithIds.put(2131362939, 2);
        sViewsWithIds.put(2131362848, 3);
        sViewsWithIds.put(2131362731, 4);
        sViewsWithIds.put(2131362059, 5);
        sViewsWithIds.put(2131362463, 6);
        sViewsWithIds.put(2131363008, 7);
        sViewsWithIds.put(2131362053, 8);
        sViewsWithIds.put(2131362458, 9);
        sViewsWithIds.put(2131363002, 10);
        sViewsWithIds.put(2131362054, 11);
        sViewsWithIds.put(2131362459, 12);
        sViewsWithIds.put(2131363003, 13);
        sViewsWithIds.put(2131362207, 14);
    }
    public long dirtyFlags;

    /**
     * The constructor receives six child views, while the table above lists fourteen keys.
     */
    public SummaryCardsBinding(W1.b_2 bindingComponent, View root, MaterialCardView materialCardView, MaterialCardView materialCardView2, MaterialCardView materialCardView3, MaterialButton materialButton, TextView textView, ConstraintLayout constraintLayout) {
        super(bindingComponent, root, materialCardView, materialCardView2, materialCardView3, materialButton, textView, constraintLayout);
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
