/*
 * Concrete binding that FragmentOnboardingAltStep3Binding.inflate creates with a null component
 * and two buttons found by id. The buttons are forwarded in parameter order, so the first becomes
 * firstOptionButton and the second becomes secondOptionButton. Pending work is one dirtyFlags
 * value held under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import bindingsupport.BindingComponent;

public final class OnboardingAltStepThreeBinding extends FragmentOnboardingAltStep3Binding {
    /**
     * Three integer keys mapped to the indexes 1 to 3 at class load.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131361843, 1);
        viewIndexes.put(2131362207, 2);
        viewIndexes.put(2131362863, 3);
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

    public OnboardingAltStepThreeBinding(BindingComponent BindingComponent, View view, MaterialButton firstButton, MaterialButton secondButton) {
        super(BindingComponent, view, firstButton, secondButton);
    }
}
