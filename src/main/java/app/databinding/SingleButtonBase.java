/*
 * Holds one action MaterialButton, handed in by a subclass, as a public final field and forwards
 * the root view, a fixed 0 and the binding component to BindingUtil.
 */
package app.databinding;

import android.view.View;

import binding.BindingComponent;
import binding.BindingUtil;

import com.google.android.material.button.MaterialButton;

public abstract class SingleButtonBase extends BindingUtil {

    public static final int DEFAULT_VALUE;

    public final MaterialButton actionButton;

    static {
        DEFAULT_VALUE = 0;
    }

    public SingleButtonBase(BindingComponent bindingComponent, View root,
            MaterialButton actionButton) {
        super(root, 0, bindingComponent);
        this.actionButton = actionButton;
    }
}
