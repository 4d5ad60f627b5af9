package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

/**
 * Base for a layout with a header card, a scroll view, seven numbered cards and a root layout. All
 * fields are final and set once.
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

    /**
     * The parameter order differs from the field order. Callers pass header, scroll view, first to
     * seventh card, then root.
     */
    public ViewBindingHolder4(BindingComponent BindingComponent, View view, MaterialCardView headerCard, NestedScrollView scrollView, MaterialCardView firstCard, MaterialCardView secondCard, MaterialCardView thirdCard, MaterialCardView fourthCard, MaterialCardView fifthCard, MaterialCardView sixthCard, MaterialCardView seventhCard, ConstraintLayout rootLayout) {
        super(view, 0, BindingComponent);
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
}
