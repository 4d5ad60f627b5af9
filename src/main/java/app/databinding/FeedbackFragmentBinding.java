/*
 * Concrete binding returned by FeedbackBinding.inflate. It passes the WebView straight to the
 * parent and tracks pending work in one dirtyFlags value under the instance lock.
 * hasPendingBindings is true from markDirty until the next invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import bindingsupport.BindingComponent;

public final class FeedbackFragmentBinding extends FeedbackBinding {
    /**
     * One entry, a single integer key mapped to index 1, set at class load.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131362374, 1);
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

    public FeedbackFragmentBinding(BindingComponent BindingComponent, View view, WebView webView) {
        super(BindingComponent, view, webView);
    }
}
