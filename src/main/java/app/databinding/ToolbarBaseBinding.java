/*
 * Holds a close button, a Compose host view, a frame container and the root layout of one inflated
 * screen, together with the root view. inflate builds an instance: it inflates whatever layout id
 * it is given without a parent, finds the four children by fixed ids and passes them to
 * ToolbarBinding with a null binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the onboarding layout, built from its views by id over the data-binding stand-in;
 * inflate builds the generated binding.
 */
public abstract class ToolbarBaseBinding extends W1.e_2 {

    public static final int sBindingId;

    public final ImageButton closeButton;
    public final ComposeView composeView;
    public final FrameLayout container;
    public final ConstraintLayout rootLayout;
    public final View root;

    static {
        sBindingId = 0;
    }

    public ToolbarBaseBinding(W1.b_2 bindingComponent, View view, ImageButton imageButton, ComposeView composeView, FrameLayout frameLayout, ConstraintLayout constraintLayout) {
        super(view, 0, bindingComponent);
        this.root = view;
        this.closeButton = imageButton;
        this.composeView = composeView;
        this.container = frameLayout;
        this.rootLayout = constraintLayout;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates the layout and looks its views up by id. */
    public static ToolbarBaseBinding inflate(LayoutInflater inflater, int layoutId) {
        // Inflated with no parent and attachToRoot false, so layout parameters on the layout's
        // root element are not applied and the caller must add getRoot() to a container itself.
        // Any layout id is accepted, and one that lacks these four ids yields null fields.
        View view = inflater.inflate(layoutId, null, false);
        return new ToolbarBinding(null, view,
                (ImageButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.closeButton),
                (ComposeView) view.findViewById(com.valrivio.dorvitor.detector.R.id.composeView),
                (FrameLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.container),
                (ConstraintLayout) view.findViewById(com.valrivio.dorvitor.detector.R.id.rootLayout));
    }
}
