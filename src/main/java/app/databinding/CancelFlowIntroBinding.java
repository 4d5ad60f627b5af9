/*
 * Concrete binding over CardGroupBaseBinding. It forwards three cards and a constraint layout to
 * the parent constructor unchanged and tracks pending work in one dirtyFlags value guarded by the
 * instance lock. markDirty sets it and asks for a rebind, invalidateAll clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import bindingsupport.BindingComponent;

public final class CancelFlowIntroBinding extends CardGroupBaseBinding {
    /**
     * Static table filled once at class load. It maps six integer keys to the indexes 1 through 6,
     * in insertion order.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131361991, 1);
        viewIndexes.put(2131362423, 2);
        viewIndexes.put(2131362939, 3);
        viewIndexes.put(2131362731, 4);
        viewIndexes.put(2131362050, 5);
        viewIndexes.put(2131362057, 6);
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

    @Override
    public final void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public CancelFlowIntroBinding(BindingComponent BindingComponent, View view, MaterialCardView firstCard, MaterialCardView secondCard, MaterialCardView thirdCard, ConstraintLayout constraintLayout) {
        super(BindingComponent, view, firstCard, secondCard, thirdCard, constraintLayout);
    }
}
