package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingComponent;
import binding.BindingUtil;

import com.google.android.material.button.MaterialButton;

/**
 * Eight views. actionButton and secondaryButton are both MaterialButton and are told apart only by
 * their position in the constructor.
 */
public abstract class ProgressComposeBase extends BindingUtil {

    public static final int DEFAULT_VALUE;

    public final LinearLayout headerLayout;

    public final TextView messageText;

    public final ProgressBar progressBar;

    public final ComposeView composeView;

    public final MaterialButton actionButton;

    public final FrameLayout contentFrame;

    public final ConstraintLayout rootLayout;

    public final MaterialButton secondaryButton;

    static {
        DEFAULT_VALUE = 0;
    }

    public ProgressComposeBase(BindingComponent bindingComponent, View root,
            LinearLayout headerLayout, TextView messageText, ProgressBar progressBar,
            ComposeView composeView, MaterialButton actionButton, FrameLayout contentFrame,
            ConstraintLayout rootLayout, MaterialButton secondaryButton) {
        // The middle argument is fixed at 0, and the BindingComponent goes last here although it
        // comes first in this constructor.
        super(root, 0, bindingComponent);
        // These assignments happen after super returns, so the superclass constructor never sees
        // them set.
        this.headerLayout = headerLayout;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.composeView = composeView;
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
        this.secondaryButton = secondaryButton;
    }
}
