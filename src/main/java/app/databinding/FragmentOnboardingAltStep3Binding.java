package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

/**
 * Base for a layout with two buttons. The constructor assigns them in the same order as its
 * parameters.
 */
public abstract class FragmentOnboardingAltStep3Binding extends BindingUtil {
    public static final int FLAG_NONE = 0;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;

    public FragmentOnboardingAltStep3Binding(BindingComponent BindingComponent, View view, MaterialButton firstButton, MaterialButton secondButton) {
        super(view, 0, BindingComponent);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
