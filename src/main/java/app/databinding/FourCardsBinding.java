/*
 * Concrete binding that FourCardsBase.inflate returns: a 21-entry index table plus a dirty-flag
 * long whose reads and writes all go through the instance monitor. requestRebind marks the flag
 * and then calls the inherited executePendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FourCardsBinding extends FourCardsBase {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Twenty-one keys map to 1 through 21 in insertion order, more entries than the six views
        // the constructor takes; an unmapped key reads back as 0 from SparseIntArray.get.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362423, 1);
        viewIndexById.put(2131362939, 2);
        viewIndexById.put(2131362848, 3);
        viewIndexById.put(2131362488, 4);
        viewIndexById.put(2131362051, 5);
        viewIndexById.put(2131362456, 6);
        viewIndexById.put(2131363000, 7);
        viewIndexById.put(2131362012, 8);
        viewIndexById.put(2131362058, 9);
        viewIndexById.put(2131362462, 10);
        viewIndexById.put(2131363006, 11);
        viewIndexById.put(2131362016, 12);
        viewIndexById.put(2131362055, 13);
        viewIndexById.put(2131362460, 14);
        viewIndexById.put(2131363004, 15);
        viewIndexById.put(2131362014, 16);
        viewIndexById.put(2131362049, 17);
        viewIndexById.put(2131362455, 18);
        viewIndexById.put(2131362999, 19);
        viewIndexById.put(2131362011, 20);
        viewIndexById.put(2131362207, 21);
    }

    @Override
    public final void clearDirtyFlags() {
        // Writes to a non-volatile long are not guaranteed atomic in Java, and the monitor also
        // makes the new value visible to other threads that read it through hasPendingBindings.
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

    public FourCardsBinding(BindingComponent bindingComponent, View root,
            MaterialCardView firstCard, MaterialCardView secondCard,
            MaterialCardView thirdCard, MaterialCardView fourthCard, MaterialButton actionButton,
            ConstraintLayout rootLayout) {
        // Each argument goes to the same-named field of FourCardsBase, so the four card views must
        // arrive in first-to-fourth order.
        super(bindingComponent, root, firstCard, secondCard, thirdCard, fourthCard, actionButton,
                rootLayout);
    }
}
