/*
 * Inflates the paywall onboarding layout, looks up eight child views by id and hands them with the
 * inflated view to ProgressComposeBinding, which passes them back to this constructor by position.
 * inflate always supplies a null binding component. The constructor keeps the root for getRoot and
 * each view in a public final field, and forwards the root, a fixed 0 and the component to
 * BindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import binding.BindingComponent;
import binding.BindingUtil;

/**
 * Binding of the onboarding paywall layout, built from its views by id over the data-binding stand-
 * in; inflate builds the generated binding. Eight views. openLifetimeButton and secondaryButton are
 * both MaterialButton and are told apart only by their position in the constructor.
 */
public abstract class ProgressComposeBase extends BindingUtil {

    public static final int DEFAULT_VALUE;

    public final View root;

    public final LinearLayout errorGroup;

    public final TextView messageText;

    public final ProgressBar loadingIndicator;

    public final ComposeView localFallbackCompose;

    public final MaterialButton openLifetimeButton;

    public final FrameLayout contentFrame;

    public final ConstraintLayout rootLayout;

    public final MaterialButton secondaryButton;

    static {
        DEFAULT_VALUE = 0;
    }

    public ProgressComposeBase(BindingComponent bindingComponent, View root,
            LinearLayout errorGroup, TextView messageText, ProgressBar loadingIndicator,
            ComposeView localFallbackCompose, MaterialButton openLifetimeButton, FrameLayout contentFrame,
            ConstraintLayout rootLayout, MaterialButton secondaryButton) {
        // super runs before any field here is assigned, so BindingUtil's constructor cannot see
        // these views through this object.
        super(root, 0, bindingComponent);
        this.root = root;
        this.errorGroup = errorGroup;
        this.messageText = messageText;
        this.loadingIndicator = loadingIndicator;
        this.localFallbackCompose = localFallbackCompose;
        this.openLifetimeButton = openLifetimeButton;
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Returns the view inflate received from LayoutInflater, which is parent itself when it was
     * attached to a non-null parent.
     */
    public final View getRoot() {
        return root;
    }

    /** Inflates the layout and looks its views up by id. */
    public static ProgressComposeBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The returned view is the one searched with findViewById, so with attachToParent true and
        // a non-null parent the lookups cover parent's whole subtree.
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_onboarding_paywall, parent, attachToParent);
        // A missing id gives null, which the casts let through into the field. A view of another
        // class throws ClassCastException before any binding exists.
        return new ProgressComposeBinding(null, view,
                (LinearLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.errorGroup),
                (TextView) view.findViewById(com.valrivio.dorvitor.detector.R.id.messageText),
                (ProgressBar) view.findViewById(com.valrivio.dorvitor.detector.R.id.loadingIndicator),
                (ComposeView) view.findViewById(com.valrivio.dorvitor.detector.R.id.localFallbackCompose),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.openLifetimeButton),
                (FrameLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.contentFrame),
                (ConstraintLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.rootLayout),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.secondaryButton));
    }
}
