package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingComponent;
import binding.BindingUtil;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The four MaterialCardView parameters share one type. Swapping two of them still compiles but
 * silently puts the wrong card in a field.
 */
public abstract class FourCardsBase extends BindingUtil {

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
        // The fields below stay unassigned while the superclass constructor runs, so they read as
        // null there.
        super(root, 0, bindingComponent);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
    }
}
