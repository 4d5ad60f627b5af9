/*
 * Holds an action MaterialButton and a ViewPager2, supplied by a subclass constructor, as public
 * final fields, and forwards the root view, a fixed 0 and the binding component to BindingUtil.
 */
package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import binding.BindingComponent;
import binding.BindingUtil;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonPagerBase extends BindingUtil {

    public static final int DEFAULT_VALUE;

    public final MaterialButton actionButton;

    public final ViewPager2 viewPager;

    static {
        DEFAULT_VALUE = 0;
    }

    public ButtonPagerBase(BindingComponent bindingComponent, View root,
            MaterialButton actionButton, ViewPager2 viewPager) {
        super(root, 0, bindingComponent);
        this.actionButton = actionButton;
        this.viewPager = viewPager;
    }
}
