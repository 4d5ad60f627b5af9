/*
 * Keeps typed references to the root and fourteen child views of one inflated screen, five of them
 * cards. inflate makes instances: it inflates the layout, finds each child by id, casts it and
 * passes all fourteen to ReportBinding in constructor order with a null binding component. The
 * fields are final, so a view missing at inflate time stays null in its field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of the cancel flow's feature-education layout, built from its views by id over the
 * data-binding stand-in; inflate builds the generated binding.
 */
public abstract class ReportBaseBinding extends W1.e_2 {

    /**
     * Assigned 0 once; the constructor passes its own literal 0 to the superclass rather than
     * reading this field.
     */
    public static final int sBindingId;

    public final MaterialCardView chartCard;
    public final MaterialButton actionButton;
    public final LinearLayout statsLayout;
    public final ConstraintLayout contentLayout;
    public final MaterialCardView footerCard;
    public final TextView subtitleText;
    public final NestedScrollView scrollView;
    public final CircularProgressIndicator progressIndicator;
    public final TextView titleText;
    public final MaterialCardView summaryCard;
    public final MaterialCardView detailCard;
    public final MaterialCardView extraCard;
    /**
     * These two text views come last both in the constructor and in inflate, which looks them up
     * by ids that share their field names.
     */
    public final TextView bgScanStatus;
    public final TextView vpnStatus;
    public final View root;

    static {
        sBindingId = 0;
    }

    /**
     * Arguments follow lookup order, not field order, and three cards sit among them. Swapping two
     * arguments of the same type compiles but misplaces a view: for example, exchanging the second
     * and fourth MaterialCardView arguments would store the chart card in detailCard.
     */
    public ReportBaseBinding(W1.b_2 bindingComponent, View view, MaterialCardView materialCardView, MaterialCardView materialCardView2, TextView textView, MaterialCardView materialCardView3, NestedScrollView nestedScrollView, MaterialButton materialButton, LinearLayout linearLayout, CircularProgressIndicator circularProgressIndicator, ConstraintLayout constraintLayout, MaterialCardView materialCardView4, TextView textView2, MaterialCardView materialCardView5, TextView bgScanStatus, TextView vpnStatus) {
        super(view, 0, bindingComponent);
        this.root = view;
        this.summaryCard = materialCardView;
        this.detailCard = materialCardView2;
        this.titleText = textView;
        this.chartCard = materialCardView3;
        this.scrollView = nestedScrollView;
        this.actionButton = materialButton;
        this.statsLayout = linearLayout;
        this.progressIndicator = circularProgressIndicator;
        this.contentLayout = constraintLayout;
        this.footerCard = materialCardView4;
        this.subtitleText = textView2;
        this.extraCard = materialCardView5;
        this.bgScanStatus = bgScanStatus;
        this.vpnStatus = vpnStatus;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates the cancel flow's feature-education layout and looks its views up by id. */
    public static ReportBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a non-null parent and attachToParent true, LayoutInflater returns the parent, so
        // the lookups search the parent's whole tree and getRoot later returns that parent; with
        // false, the returned view is the layout's own root.
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_cancel_flow_feature_education, parent, attachToParent);
        // The fourteen casts must match the constructor's parameter types position by position; a
        // view of another class throws ClassCastException here, while an absent id gives null.
        return new ReportBinding(null, view,
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.summaryCard),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.detailCard),
                (TextView) view.findViewById(com.valrivio.dorvitor.detector.R.id.titleText),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.chartCard),
                (NestedScrollView) view.findViewById(com.valrivio.dorvitor.detector.R.id.scrollView),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.actionButton),
                (LinearLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.statsLayout),
                (CircularProgressIndicator) view.findViewById(com.valrivio.dorvitor.detector.R.id.progressIndicator),
                (ConstraintLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.contentLayout),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.footerCard),
                (TextView) view.findViewById(com.valrivio.dorvitor.detector.R.id.subtitleText),
                (MaterialCardView) view.findViewById(com.valrivio.dorvitor.detector.R.id.extraCard),
                (TextView) view.findViewById(com.valrivio.dorvitor.detector.R.id.bgScanStatus),
                (TextView) view.findViewById(com.valrivio.dorvitor.detector.R.id.vpnStatus));
    }
}
