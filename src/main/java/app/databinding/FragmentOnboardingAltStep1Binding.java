package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

/**
 * Base for a layout exposing one button, stored in a final field set by the constructor.
 */
public abstract class FragmentOnboardingAltStep1Binding extends BindingUtil {
    public static final int FLAG_NONE = 0;
    public final MaterialButton button;

    public FragmentOnboardingAltStep1Binding(BindingComponent BindingComponent, View view, MaterialButton materialButton) {
        super(view, 0, BindingComponent);
        this.button = materialButton;
    }
}
