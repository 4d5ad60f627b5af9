/*
 * Abstract base with no fields, shared by the header, item and settings bindings; it forwards its
 * three arguments unchanged.
 */
package app.databinding;

import android.view.View;

public abstract class LayoutBaseBinding extends W1.e_2 {

    public LayoutBaseBinding(View view, int bindingId, Object obj) {
        super(view, bindingId, obj);
    }
}
