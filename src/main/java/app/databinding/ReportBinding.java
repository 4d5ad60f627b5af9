/*
 * The concrete type that ReportBaseBinding.inflate returns. It adds a fifteen-entry key table
 * mapped to indices 1 to 15 and one dirty word, which N0 sets to 1 before calling Q0, which makes
 * L0 true while nonzero, and which I0 resets to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ReportBinding extends ReportBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The first three keys and the last three also appear in ProgressBinding's table, at
        // indices 1 to 3 and 6 to 8 there; the two tables are separate static fields, so either
        // can change without touching the other.
        sViewsWithIds.put(2131361991, 1);
        sViewsWithIds.put(2131362423, 2);
        sViewsWithIds.put(2131362204, 3);
        sViewsWithIds.put(2131362942, 4);
        sViewsWithIds.put(2131361994, 5);
        sViewsWithIds.put(2131362005, 6);
        sViewsWithIds.put(2131362006, 7);
        sViewsWithIds.put(2131362004, 8);
        sViewsWithIds.put(2131363075, 9);
        sViewsWithIds.put(2131363077, 10);
        sViewsWithIds.put(2131363078, 11);
        sViewsWithIds.put(2131363076, 12);
        sViewsWithIds.put(2131362767, 13);
        sViewsWithIds.put(2131362213, 14);
        sViewsWithIds.put(2131362207, 15);
    }
    public long dirtyFlags;

    /**
     * Forwards all fourteen views to the base in the order it receives them, so its parameter list
     * must stay identical to the base constructor's.
     */
    public ReportBinding(W1.b_2 bindingComponent, View root, MaterialCardView summaryCard, MaterialCardView detailCard, TextView titleText, MaterialCardView chartCard, NestedScrollView scrollView, MaterialButton actionButton, LinearLayout statsLayout, CircularProgressIndicator progressIndicator, ConstraintLayout contentLayout, MaterialCardView footerCard, TextView subtitleText, MaterialCardView extraCard, TextView bgScanStatus, TextView vpnStatus) {
        super(bindingComponent, root, summaryCard, detailCard, titleText, chartCard, scrollView, actionButton, statsLayout, progressIndicator, contentLayout, footerCard, subtitleText, extraCard, bgScanStatus, vpnStatus);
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
            // Any nonzero value makes L0 return true, so the 1 written here stays visible until I0
            // runs.
            dirtyFlags = 1L;
        }
        Q0();
    }
}
