/*
 * Holds the three cards and the root layout of one inflated layout, alongside its root view.
 * inflate builds the view tree, finds each child by id and hands the views to a concrete subclass
 * in the constructor's order, with a null binding component. The fields are final, so the
 * references set there last for the object's lifetime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

/**
 * Binding of the three-card layout, built from its views by id over the data-binding stand-in;
 * inflate builds the generated binding.
 */
public abstract class CardGroupBaseBinding extends BindingUtil {

    /**
     * Assigned 0 in the static block; the constructor passes its own literal 0 to the superclass
     * rather than reading this field.
     */
    public static final int sBindingId;

    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final ConstraintLayout rootLayout;
    public final MaterialCardView thirdCard;
    public final View root;

    static {
        sBindingId = 0;
    }

    public CardGroupBaseBinding(BindingComponent bindingComponent, View view, MaterialCardView materialCardView, MaterialCardView materialCardView2, MaterialCardView materialCardView3, ConstraintLayout constraintLayout) {
        super(view, 0, bindingComponent);
        this.root = view;
        this.firstCard = materialCardView;
        this.secondCard = materialCardView2;
        this.thirdCard = materialCardView3;
        this.rootLayout = constraintLayout;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates the cancel flow's type-selection layout and looks its views up by id. */
    public static CardGroupBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a non-null parent and attachToParent true, LayoutInflater returns the parent
        // itself, so the lookups below search the parent's whole tree and getRoot later returns
        // the parent; otherwise view is the layout's own root. findViewById gives null for an id
        // the tree lacks, and that null is stored as the field.
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_cancel_flow_intro, parent, attachToParent);
        return new CancelFlowIntroBinding(null, view,
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.firstCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.secondCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.thirdCard),
                (ConstraintLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.rootLayout));
    }
}
