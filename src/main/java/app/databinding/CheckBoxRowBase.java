/*
 * Holds a CheckBox, a title TextView and an action MaterialButton, handed in by a subclass, as
 * public final fields. The root view, a fixed 0 and the binding component go to BindingUtil; no
 * root field or inflate method is kept here.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import binding.BindingComponent;
import binding.BindingUtil;

import com.google.android.material.button.MaterialButton;

public abstract class CheckBoxRowBase extends BindingUtil {

    public static final int DEFAULT_VALUE;

    public final CheckBox checkBox;

    public final MaterialButton actionButton;

    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public CheckBoxRowBase(BindingComponent bindingComponent, View root, CheckBox checkBox,
            TextView titleText, MaterialButton actionButton) {
        super(root, 0, bindingComponent);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }
}
