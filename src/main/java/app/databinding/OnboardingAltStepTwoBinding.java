/*
 * Concrete binding that FragmentOnboardingAltStep2Binding.inflate creates with a null component
 * and the button found by id. It forwards both to the parent unchanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import bindingsupport.BindingComponent;

public final class OnboardingAltStepTwoBinding extends FragmentOnboardingAltStep2Binding {
    /**
     * A single integer key mapped to index 1 at class load.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131362207, 1);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True only while dirtyFlags is nonzero, which holds after markDirty and until
        // invalidateAll. The read is locked, so it sees the latest write from either method.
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

    public OnboardingAltStepTwoBinding(BindingComponent BindingComponent, View view, MaterialButton materialButton) {
        super(BindingComponent, view, materialButton);
    }
}
