/*
 * Holds a switch and two buttons for subclasses. The constructor passes the root view and
 * component to BindingUtil with 0, then keeps each widget in a final field that is set once.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

public abstract class BindingBase extends BindingUtil {
    public static final int FLAG_NONE = 0;
    public final MaterialButton firstButton;
    public final SwitchMaterial switchView;
    public final MaterialButton secondButton;

    public BindingBase(BindingComponent BindingComponent, View view, SwitchMaterial switchMaterial, MaterialButton firstButton, MaterialButton secondButton) {
        super(view, 0, BindingComponent);
        this.switchView = switchMaterial;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
