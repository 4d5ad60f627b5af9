/*
 * A one-shot layout listener that, on the first layout pass of the view it is attached to,
 * detaches itself and asks a constraint layout held by a view binding to have window insets
 * dispatched again. The kind decides which binding type target is cast to and which layout field
 * of that binding is read.
 */
package app.cancelflow;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.compat.InsetsCompat;
import app.compat.ViewCompatCache;
import app.databinding.CardGroupBaseBinding;
import app.databinding.LayoutBaseBinding;
import app.databinding.ProgressBaseBinding;
import app.databinding.ReportBaseBinding;

import java.util.WeakHashMap;

public final class ConstraintLayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * Picks the branch in onLayoutChange: 0 to 3 map to four binding types, and target must be the
     * binding type for its kind or the cast fails.
     */
    public final int kind;
    public final Object target;

    public ConstraintLayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                // Removing itself first makes the inset request run once per attachment instead of
                // on every later layout pass.
                view.removeOnLayoutChangeListener(this);
                ConstraintLayout constraintLayout = ((ReportBaseBinding) this.target).contentLayout;
                WeakHashMap cache = ViewCompatCache.cache;
                InsetsCompat.requestApplyInsets(constraintLayout);
                break;
            case 1:
                view.removeOnLayoutChangeListener(this);
                ConstraintLayout constraintLayout2 = ((ProgressBaseBinding) this.target).contentLayout;
                WeakHashMap cache2 = ViewCompatCache.cache;
                InsetsCompat.requestApplyInsets(constraintLayout2);
                break;
            case 2:
                view.removeOnLayoutChangeListener(this);
                ConstraintLayout constraintLayout3 = ((CardGroupBaseBinding) this.target).rootLayout;
                WeakHashMap cache3 = ViewCompatCache.cache;
                InsetsCompat.requestApplyInsets(constraintLayout3);
                break;
            case 3:
                view.removeOnLayoutChangeListener(this);
                ConstraintLayout constraintLayout4 = ((LayoutBaseBinding) this.target).constraintLayout;
                WeakHashMap cache4 = ViewCompatCache.cache;
                InsetsCompat.requestApplyInsets(constraintLayout4);
                break;
            default:
                // Any kind outside 0 to 3 ends in a NullPointerException.
                throw null;
        }
    }
}
