package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingComponent;
import binding.BindingUtil;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Three MaterialCardView parameters share one type and are matched by position only, so swapping
 * them compiles but mismatches the fields.
 */
public abstract class CardTextBase extends BindingUtil {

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
        // Always passes 0 as the middle argument, and the BindingComponent moves to the last
        // position.
        super(root, 0, bindingComponent);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
    }
}
