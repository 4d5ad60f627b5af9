/*
 * Concrete binding over ViewBindingHolder4. It forwards a header card, a scroll view, seven cards
 * and a root layout to the parent constructor in the same order. ViewBindingHolder4.inflate builds
 * it with null for the sixth and seventh cards, so those fields can be null. Pending work is one
 * dirtyFlags value, read and written under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import bindingsupport.BindingComponent;

public final class CancelFlowReasonBinding extends ViewBindingHolder4 {
    /**
     * Filled once at class load with eleven integer keys mapped to the indexes 1 through 11, one
     * per entry.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131361991, 1);
        viewIndexes.put(2131362423, 2);
        viewIndexes.put(2131362204, 3);
        viewIndexes.put(2131362792, 4);
        viewIndexes.put(2131362794, 5);
        viewIndexes.put(2131362789, 6);
        viewIndexes.put(2131362790, 7);
        viewIndexes.put(2131362796, 8);
        viewIndexes.put(2131362793, 9);
        viewIndexes.put(2131362791, 10);
        viewIndexes.put(2131362795, 11);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * The flag is written inside the lock, but requestRebind is called only after the synchronized
     * block ends. This method therefore never holds this instance's lock while requesting the
     * rebind.
     */
    @Override
    public final void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public CancelFlowReasonBinding(BindingComponent BindingComponent, View view, MaterialCardView headerCard, NestedScrollView scrollView, MaterialCardView firstCard, MaterialCardView secondCard, MaterialCardView thirdCard, MaterialCardView fourthCard, MaterialCardView fifthCard, MaterialCardView sixthCard, MaterialCardView seventhCard, ConstraintLayout rootLayout) {
        super(BindingComponent, view, headerCard, scrollView, firstCard, secondCard, thirdCard, fourthCard, fifthCard, sixthCard, seventhCard, rootLayout);
    }
}
