/*
 * Concrete binding for the feedback layout, with the root FrameLayout in slot 0 and the WebView,
 * looked up by its id, in slot 1. Nothing is observed and no expression is evaluated, so the dirty
 * flag only records that a pass is due, and executeBindings just clears it.
 */
package com.valrivio.dorvitor.detector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrivio.dorvitor.detector.R;

public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the WebView id to slot 1 of the two-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.feedbackWebView, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;

    public FragmentFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, so no field is ever registered and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[1]
            );
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once the lookup is done.
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks a pass as due; executeBindings sets it back to 0
                // without touching any view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
