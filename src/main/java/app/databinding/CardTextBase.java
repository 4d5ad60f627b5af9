/*
 * Inflates the threat-scenario onboarding layout, finds six child views by id and passes them with
 * the inflated view to the SummaryCardsBinding constructor, with a null binding component; the
 * result is returned as this base type. The constructor keeps the root for getRoot and each view
 * in a public final field. The root, a fixed 0 and the component go on to BindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import binding.BindingComponent;
import binding.BindingUtil;

/**
 * Binding of fragment_onboarding_threat_scenario, built from its views by id over the data-binding
 * stand-in; inflate builds the generated binding. Three MaterialCardView parameters share one type
 * and are matched by position only, so swapping them compiles but mismatches the fields.
 */
public abstract class CardTextBase extends BindingUtil {

    public final View root;

    public static final int DEFAULT_VALUE;

    public final ConstraintLayout rootLayout;

    public final MaterialButton actionButton;

    public final MaterialCardView firstCard;

    public final MaterialCardView secondCard;

    public final TextView subtitleText;

    public final MaterialCardView thirdCard;

    static {
        DEFAULT_VALUE = 0;
    }

    public CardTextBase(BindingComponent bindingComponent, View root,
            MaterialCardView firstCard, MaterialCardView secondCard, MaterialCardView thirdCard,
            MaterialButton actionButton, TextView subtitleText, ConstraintLayout rootLayout) {
        super(root, 0, bindingComponent);
        this.root = root;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
    }

    /**
     * Returns the view captured at construction, which is whatever inflate received from
     * LayoutInflater.
     */
    public final View getRoot() {
        return root;
    }

    /** Inflates fragment_onboarding_threat_scenario and looks its views up by id. */
    public static CardTextBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // LayoutInflater.inflate returns parent itself when attachToParent is true and parent is
        // non-null, and otherwise returns the inflated layout's root. That returned view becomes
        // root and is the one searched by findViewById.
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_onboarding_threat_scenario, parent, attachToParent);
        // findViewById returns null for an id it cannot find, and a cast lets null through, so a
        // missing view arrives as a null field. A view of a different class throws
        // ClassCastException here instead.
        return new SummaryCardsBinding(null, view,
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.firstCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.secondCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.thirdCard),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.actionButton),
                (TextView) view.findViewById(com.valrivio.dorvitor.detector.R.id.subtitleText),
                (ConstraintLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.rootLayout));
    }
}
