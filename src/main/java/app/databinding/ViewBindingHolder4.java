package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

/**
 * Base for a layout with a header card, a scroll view, seven numbered cards and a root layout. All
 * fields are final and set once. Built from its views by id over the data-binding stand-in; inflate
 * builds the generated binding.
 */
public abstract class ViewBindingHolder4 extends BindingUtil {
    public static final int FLAG_NONE = 0;
    public final MaterialCardView firstCard;
    public final MaterialCardView fifthCard;
    public final MaterialCardView seventhCard;
    public final MaterialCardView fourthCard;
    public final ConstraintLayout rootLayout;
    public final MaterialCardView secondCard;
    public final MaterialCardView sixthCard;
    public final NestedScrollView scrollView;
    public final MaterialCardView headerCard;
    public final MaterialCardView thirdCard;
    public final View root;

    /**
     * The parameter order differs from the field order. Callers pass header, scroll view, first to
     * seventh card, then root.
     */
    public ViewBindingHolder4(BindingComponent BindingComponent, View view, MaterialCardView headerCard, NestedScrollView scrollView, MaterialCardView firstCard, MaterialCardView secondCard, MaterialCardView thirdCard, MaterialCardView fourthCard, MaterialCardView fifthCard, MaterialCardView sixthCard, MaterialCardView seventhCard, ConstraintLayout rootLayout) {
        super(view, 0, BindingComponent);
        this.root = view;
        this.headerCard = headerCard;
        this.scrollView = scrollView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.fifthCard = fifthCard;
        this.sixthCard = sixthCard;
        this.seventhCard = seventhCard;
        this.rootLayout = rootLayout;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates the cancel flow's reason layout and looks its views up by id; the layout has only the five cards the reason codes use. */
    public static ViewBindingHolder4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_cancel_flow_reason, parent, attachToParent);
        return new CancelFlowReasonBinding(null, view,
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.headerCard),
                (NestedScrollView) view.findViewById(com.valrivio.dorvitor.detector.R.id.scrollView),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.firstCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.secondCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.thirdCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.fourthCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.fifthCard),
                null,
                null,
                (ConstraintLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.rootLayout));
    }
}
