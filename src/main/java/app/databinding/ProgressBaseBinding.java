package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ProgressBaseBinding extends W1.e_2 {

    public static final int sBindingId;

    public final MaterialCardView headerCard;
    public final ConstraintLayout contentLayout;
    public final LinearLayout rightLayout;
    public final NestedScrollView scrollView;
    public final CircularProgressIndicator progressIndicator;
    public final LinearLayout leftLayout;
    public final MaterialButton actionButton;

    static {
        // It is set in a static block, so it is not a constant variable and is not inlined into
        // other classes.
        sBindingId = 0;
    }

    /**
     * leftLayout and rightLayout are both LinearLayout and are taken by position: the first
     * LinearLayout argument becomes leftLayout, the second rightLayout. Swapping them still
     * compiles.
     */
    public ProgressBaseBinding(W1.b_2 bindingComponent, View view, MaterialCardView materialCardView, NestedScrollView nestedScrollView, MaterialButton materialButton, LinearLayout linearLayout, LinearLayout linearLayout2, CircularProgressIndicator circularProgressIndicator, ConstraintLayout constraintLayout) {
        super(view, 0, bindingComponent);
        this.headerCard = materialCardView;
        this.scrollView = nestedScrollView;
        this.actionButton = materialButton;
        this.leftLayout = linearLayout;
        this.rightLayout = linearLayout2;
        this.progressIndicator = circularProgressIndicator;
        this.contentLayout = constraintLayout;
    }
}
