/*
 * Holds the root view and the child views of one inflated screen, so callers reach them as typed
 * fields. inflate inflates the layout, looks each child up by id, casts it and passes the results
 * to ProgressBinding in constructor order with a null binding component. The fields are final and
 * stay fixed for the object's life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of the cancel flow's follow-up layout, built from its views by id over the data-binding
 * stand-in; inflate builds the generated binding. Fields carry the names the follow-up screen
 * reads.
 */
public abstract class ProgressBaseBinding extends W1.e_2 {

    /**
     * Set to 0 once in the static block; the constructor passes its own literal 0 to the
     * superclass.
     */
    public static final int sBindingId;

    public final MaterialCardView backButton;
    public final ConstraintLayout contentLayout;
    public final LinearLayout rightLayout;
    public final View root;
    public final NestedScrollView contentScrollView;
    public final CircularProgressIndicator progressIndicator;
    public final LinearLayout followUpContainer;
    public final MaterialButton continueButton;

    static {
        sBindingId = 0;
    }

    /**
     * Parameter order is not field order: the fifth argument becomes followUpContainer and the
     * sixth becomes rightLayout, so a caller must match these positions exactly, as inflate does.
     */
    public ProgressBaseBinding(W1.b_2 bindingComponent, View view, MaterialCardView materialCardView, NestedScrollView nestedScrollView, MaterialButton materialButton, LinearLayout linearLayout, LinearLayout linearLayout2, CircularProgressIndicator circularProgressIndicator, ConstraintLayout constraintLayout) {
        super(view, 0, bindingComponent);
        this.root = view;
        this.backButton = materialCardView;
        this.contentScrollView = nestedScrollView;
        this.continueButton = materialButton;
        this.followUpContainer = linearLayout;
        this.rightLayout = linearLayout2;
        this.progressIndicator = circularProgressIndicator;
        this.contentLayout = constraintLayout;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates the cancel flow's follow-up layout and looks its views up by id. */
    public static ProgressBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // findViewById returns null for an id the inflated tree lacks, and casting that null
        // yields a null field rather than an exception; a view of a different class would throw
        // ClassCastException.
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_cancel_flow_follow_up, parent, attachToParent);
        return new ProgressBinding(null, view,
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.backButton),
                (NestedScrollView) view.findViewById(com.valrivio.dorvitor.detector.R.id.contentScrollView),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.continueButton),
                (LinearLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.followUpContainer),
                null,
                (CircularProgressIndicator) view.findViewById(com.valrivio.dorvitor.detector.R.id.progressIndicator),
                (ConstraintLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.contentLayout));
    }
}
