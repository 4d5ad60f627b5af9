/*
 * Stores twelve views handed in by a subclass constructor in public final fields. They are one
 * LinearLayout, two TextViews, two FrameLayouts, two ImageViews, two LottieAnimationViews, one
 * RecyclerView and two MaterialButtons. The root view, a fixed 0 and the binding component go to
 * BindingUtil; no root field or inflate method is kept here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.BindingComponent;
import binding.BindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class RecyclerBase extends BindingUtil {

    public static final int DEFAULT_VALUE;

    public final LinearLayout headerLayout;

    public final RecyclerView recyclerView;

    public final ImageView chevronImage;

    public final FrameLayout footerFrame;

    public final ImageView iconImage;

    public final FrameLayout iconFrame;

    public final LottieAnimationView secondAnimationView;

    public final MaterialButton positiveButton;

    public final LottieAnimationView animationView;

    public final TextView subtitleText;

    public final TextView titleText;

    public final MaterialButton negativeButton;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Five pairs share a type (TextView, FrameLayout, ImageView, LottieAnimationView,
     * MaterialButton), so swapping the members of a pair compiles but fills the wrong fields.
     */
    public RecyclerBase(BindingComponent bindingComponent, View root, LinearLayout headerLayout,
            TextView titleText, FrameLayout iconFrame, ImageView iconImage, TextView subtitleText,
            ImageView chevronImage, LottieAnimationView animationView,
            LottieAnimationView secondAnimationView, FrameLayout footerFrame,
            RecyclerView recyclerView, MaterialButton positiveButton,
            MaterialButton negativeButton) {
        super(root, 0, bindingComponent);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.iconFrame = iconFrame;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.chevronImage = chevronImage;
        this.animationView = animationView;
        this.secondAnimationView = secondAnimationView;
        this.footerFrame = footerFrame;
        this.recyclerView = recyclerView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
