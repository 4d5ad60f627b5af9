/*
 * Concrete binding that CardPairBase.inflate returns: it adds a twelve-entry index table and a
 * synchronized dirty-flag long, and requestRebind sets that flag to 1 before handing off to the
 * inherited executePendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class CardPairBinding extends CardPairBase {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Twelve keys map to 1 through 12; since no index is 0, the 0 that SparseIntArray.get
        // returns for an unmapped key cannot be mistaken for an entry.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362423, 1);
        viewIndexById.put(2131362939, 2);
        viewIndexById.put(2131362731, 3);
        viewIndexById.put(2131362056, 4);
        viewIndexById.put(2131362461, 5);
        viewIndexById.put(2131363005, 6);
        viewIndexById.put(2131362015, 7);
        viewIndexById.put(2131362052, 8);
        viewIndexById.put(2131362457, 9);
        viewIndexById.put(2131363001, 10);
        viewIndexById.put(2131362013, 11);
        viewIndexById.put(2131362207, 12);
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

    public CardPairBinding(BindingComponent bindingComponent, View root,
            MaterialCardView firstCard, MaterialCardView secondCard, MaterialButton actionButton,
            ConstraintLayout rootLayout) {
        // Arguments pass by position: firstCard becomes oneTimeCard, secondCard longTermCard,
        // actionButton continueButton and rootLayout contentLayout.
        super(bindingComponent, root, firstCard, secondCard, actionButton, rootLayout);
    }
}
