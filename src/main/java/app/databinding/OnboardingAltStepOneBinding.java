/*
 * Concrete binding that FragmentOnboardingAltStep1Binding.inflate creates with a null component
 * and the button found by id. It forwards both to the parent and records pending work in
 * dirtyFlags under the instance lock. markDirty sets the value to 1 and invalidateAll sets it back
 * to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import bindingsupport.BindingComponent;

public final class OnboardingAltStepOneBinding extends FragmentOnboardingAltStep1Binding {
    /**
     * Three integer keys mapped to the indexes 1 to 3 when the class loads.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131362204, 1);
        viewIndexes.put(2131362931, 2);
        viewIndexes.put(2131362207, 3);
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

    public OnboardingAltStepOneBinding(BindingComponent BindingComponent, View view, MaterialButton materialButton) {
        super(BindingComponent, view, materialButton);
    }
}
