package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

/**
 * Binding of fragment_onboarding_alt_step3, built from its views by id over the data-binding stand-
 * in; inflate builds the generated binding. A layout with two buttons. The constructor assigns them
 * in the same order as its parameters.
 */
public abstract class FragmentOnboardingAltStep3Binding extends BindingUtil {
    public static final int FLAG_NONE = 0;
    public final View root;
    public final MaterialButton firstOptionButton;
    public final MaterialButton secondOptionButton;

    public FragmentOnboardingAltStep3Binding(BindingComponent BindingComponent, View view, MaterialButton firstButton, MaterialButton secondButton) {
        super(view, 0, BindingComponent);
        this.root = view;
        this.firstOptionButton = firstButton;
        this.secondOptionButton = secondButton;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates fragment_onboarding_alt_step3 and looks its two buttons up by id. */
    public static FragmentOnboardingAltStep3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_onboarding_alt_step3, parent, attachToParent);
        return new OnboardingAltStepThreeBinding(null, view,
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.firstOptionButton),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.secondOptionButton));
    }
}
