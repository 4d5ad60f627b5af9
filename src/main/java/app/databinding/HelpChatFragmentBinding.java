/*
 * Concrete binding over PairBaseBinding that forwards two views to the parent constructor. It
 * keeps the same dirtyFlags bookkeeping as the other bindings here: markDirty sets it under the
 * lock and requests a rebind, invalidateAll clears it, and hasPendingBindings tests it for
 * nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import bindingsupport.BindingComponent;

public final class HelpChatFragmentBinding extends PairBaseBinding {
    /**
     * Eleven integer keys mapped to the indexes 1 through 11 at class load.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131362419, 1);
        viewIndexes.put(2131362018, 2);
        viewIndexes.put(2131362017, 3);
        viewIndexes.put(2131362709, 4);
        viewIndexes.put(2131362597, 5);
        viewIndexes.put(2131362779, 6);
        viewIndexes.put(2131362780, 7);
        viewIndexes.put(2131362486, 8);
        viewIndexes.put(2131362485, 9);
        viewIndexes.put(2131362596, 10);
        viewIndexes.put(2131362869, 11);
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

    public HelpChatFragmentBinding(BindingComponent BindingComponent, View view, View firstView, View secondView) {
        // The component is cast to W1.b_2 before it reaches the parent. A null component passes
        // the cast, and any other type throws ClassCastException.
        super((W1.b_2) BindingComponent, view, firstView, secondView);
    }
}
