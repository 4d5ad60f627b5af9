package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

/**
 * Binding of fragment_onboarding_alt_step1, built from its views by id over the data-binding stand-
 * in; inflate builds the generated binding. It exposes one button, stored in a final field set by
 * the constructor.
 */
public abstract class FragmentOnboardingAltStep1Binding extends BindingUtil {
    public static final int FLAG_NONE = 0;
    public final View root;
    public final MaterialButton continueButton;

    public FragmentOnboardingAltStep1Binding(BindingComponent BindingComponent, View view, MaterialButton materialButton) {
        super(view, 0, BindingComponent);
        this.root = view;
        this.continueButton = materialButton;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates fragment_onboarding_alt_step1 and looks its button up by id. */
    public static FragmentOnboardingAltStep1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_onboarding_alt_step1, parent, attachToParent);
        return new OnboardingAltStepOneBinding(null, view,
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.continueButton));
    }
}
