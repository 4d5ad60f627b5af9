/*
 * Concrete RecyclerBase with a sixteen-entry index table and a dirty-flag long. requestRebind sets
 * the flag under the instance monitor and then calls the inherited executePendingBindings, while
 * hasPendingBindings and clearDirtyFlags test and reset it under the same monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.BindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class RecyclerBinding extends RecyclerBase {

    public static final SparseIntArray viewIndexById;

    public long dirtyFlags;

    static {
        // Sixteen keys map to 1 through 16 in insertion order, which is not key order: the
        // smallest key, 2131361947, holds 2, while 2131362425 holds 1.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131362425, 1);
        viewIndexById.put(2131361947, 2);
        viewIndexById.put(2131361948, 3);
        viewIndexById.put(2131362840, 4);
        viewIndexById.put(2131362524, 5);
        viewIndexById.put(2131362523, 6);
        viewIndexById.put(2131362813, 7);
        viewIndexById.put(2131362194, 8);
        viewIndexById.put(2131362193, 9);
        viewIndexById.put(2131362544, 10);
        viewIndexById.put(2131362009, 11);
        viewIndexById.put(2131362797, 12);
        viewIndexById.put(2131362010, 13);
        viewIndexById.put(2131362038, 14);
        viewIndexById.put(2131362841, 15);
        viewIndexById.put(2131363057, 16);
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
            // Assigning 1 replaces any other bits rather than OR-ing them in, so after
            // requestRebind the flag is exactly 1 whatever it held before.
            dirtyFlags = 1L;
        }
        executePendingBindings();
    }

    public RecyclerBinding(BindingComponent bindingComponent, View root,
            LinearLayout headerLayout, TextView titleText, FrameLayout iconFrame,
            ImageView iconImage, TextView subtitleText, ImageView chevronImage,
            LottieAnimationView animationView, LottieAnimationView secondAnimationView,
            FrameLayout footerFrame, RecyclerView recyclerView, MaterialButton positiveButton,
            MaterialButton negativeButton) {
        // Arguments reach RecyclerBase in the same order and under the same names it declares.
        super(bindingComponent, root, headerLayout, titleText, iconFrame, iconImage, subtitleText,
                chevronImage, animationView, secondAnimationView, footerFrame, recyclerView,
                positiveButton, negativeButton);
    }
}
