package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import binding.BindingComponent;
import binding.BindingUtil;

/**
 * Binding of fragment_onboarding_scan_plan, built from its views by id over the data-binding stand-
 * in; inflate builds the generated binding. Two cards of the same type are passed by position.
 * Swapping oneTimeCard and longTermCard compiles without error but mismatches the fields.
 */
public abstract class CardPairBase extends BindingUtil {

    public final View root;

    public static final int DEFAULT_VALUE;

    public final ConstraintLayout contentLayout;

    public final MaterialButton continueButton;

    public final MaterialCardView oneTimeCard;

    public final MaterialCardView longTermCard;

    static {
        DEFAULT_VALUE = 0;
    }

    public CardPairBase(BindingComponent bindingComponent, View root,
            MaterialCardView oneTimeCard, MaterialCardView longTermCard, MaterialButton continueButton,
            ConstraintLayout contentLayout) {
        super(root, 0, bindingComponent);
        this.root = root;
        this.oneTimeCard = oneTimeCard;
        this.longTermCard = longTermCard;
        this.continueButton = continueButton;
        this.contentLayout = contentLayout;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates fragment_onboarding_scan_plan and looks its views up by id. */
    public static CardPairBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_onboarding_scan_plan, parent, attachToParent);
        return new CardPairBinding(null, view,
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.oneTimeCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.longTermCard),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.continueButton),
                (ConstraintLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.contentLayout));
    }
}
