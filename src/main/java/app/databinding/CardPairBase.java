package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingComponent;
import binding.BindingUtil;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Two cards of the same type are passed by position. Swapping firstCard and secondCard compiles
 * without error but mismatches the fields.
 */
public abstract class CardPairBase extends BindingUtil {

    public static final int DEFAULT_VALUE;

    public final ConstraintLayout rootLayout;

    public final MaterialButton actionButton;

    public final MaterialCardView firstCard;

    public final MaterialCardView secondCard;

    static {
        DEFAULT_VALUE = 0;
    }

    public CardPairBase(BindingComponent bindingComponent, View root,
            MaterialCardView firstCard, MaterialCardView secondCard, MaterialButton actionButton,
            ConstraintLayout rootLayout) {
        // Always passes 0 as the middle argument, and the fields below are set only after this
        // call returns.
        super(root, 0, bindingComponent);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
    }
}
