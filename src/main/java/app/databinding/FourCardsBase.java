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
 * Binding of fragment_onboarding_intent, built from its views by id over the data-binding stand-in;
 * inflate builds the generated binding. The four MaterialCardView parameters share one type.
 * Swapping two of them still compiles but silently puts the wrong card in a field.
 */
public abstract class FourCardsBase extends BindingUtil {

    public final View root;

    public static final int DEFAULT_VALUE;

    public final ConstraintLayout rootLayout;

    public final MaterialButton actionButton;

    public final MaterialCardView firstCard;

    public final MaterialCardView secondCard;

    public final MaterialCardView thirdCard;

    public final MaterialCardView fourthCard;

    static {
        DEFAULT_VALUE = 0;
    }

    public FourCardsBase(BindingComponent bindingComponent, View root, MaterialCardView firstCard,
            MaterialCardView secondCard, MaterialCardView thirdCard, MaterialCardView fourthCard,
            MaterialButton actionButton, ConstraintLayout rootLayout) {
        super(root, 0, bindingComponent);
        this.root = root;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates fragment_onboarding_intent and looks its views up by id. */
    public static FourCardsBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_onboarding_intent, parent, attachToParent);
        return new FourCardsBinding(null, view,
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.firstCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.secondCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.thirdCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.fourthCard),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.actionButton),
                (ConstraintLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.rootLayout));
    }
}
