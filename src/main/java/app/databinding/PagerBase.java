/*
 * Holds an action MaterialButton, three plain Views and a ViewPager2 as public final fields set by
 * a subclass constructor, and sends the root view, a fixed 0 and the binding component to
 * BindingUtil.
 */
package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import binding.BindingComponent;
import binding.BindingUtil;

import com.google.android.material.button.MaterialButton;

public abstract class PagerBase extends BindingUtil {

    public static final int DEFAULT_VALUE;

    public final MaterialButton actionButton;

    public final ViewPager2 viewPager;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * firstView, secondView and thirdView share the type View, so only their order tells them
     * apart.
     */
    public PagerBase(BindingComponent bindingComponent, View root, MaterialButton actionButton,
            View firstView, View secondView, View thirdView, ViewPager2 viewPager) {
        super(root, 0, bindingComponent);
        this.actionButton = actionButton;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.viewPager = viewPager;
    }
}
