package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public abstract class CardGroupBaseBinding extends W1.e_2 {

    public static final int sBindingId;

    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final ConstraintLayout rootLayout;
    public final MaterialCardView thirdCard;

    static {
        sBindingId = 0;
    }

    /**
     * The three MaterialCardView parameters map by position to firstCard, secondCard and
     * thirdCard, so swapping any two compiles silently. rootLayout comes last.
     */
    public CardGroupBaseBinding(W1.b_2 bindingComponent, View view, MaterialCardView materialCardView, MaterialCardView materialCardView2, MaterialCardView materialCardView3, ConstraintLayout constraintLayout) {
        super(view, 0, bindingComponent);
        this.firstCard = materialCardView;
        this.secondCard = materialCardView2;
        this.thirdCard = materialCardView3;
        this.rootLayout = constraintLayout;
    }
}
