package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of fragment_onboarding_background_protection, built from its views by id (the
 * data-binding runtime is not on the class path).
 */
public class FragmentOnboardingBackgroundProtectionBinding {

    public final View root;
    public final SwitchCompat switchEnableProtection;
    public final MaterialButton btnEnableProtection;
    public final MaterialButton btnSkipProtection;

    public FragmentOnboardingBackgroundProtectionBinding(View root, SwitchCompat switchEnableProtection,
            MaterialButton btnEnableProtection, MaterialButton btnSkipProtection) {
        this.root = root;
        this.switchEnableProtection = switchEnableProtection;
        this.btnEnableProtection = btnEnableProtection;
        this.btnSkipProtection = btnSkipProtection;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates fragment_onboarding_background_protection and looks its views up by id. */
    public static FragmentOnboardingBackgroundProtectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_onboarding_background_protection, parent, attachToParent);
        return new FragmentOnboardingBackgroundProtectionBinding(view,
                (SwitchCompat) view.findViewById(com.valrivio.dorvitor.detector.R.id.switchEnableProtection),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.btnEnableProtection),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.btnSkipProtection));
    }
}
