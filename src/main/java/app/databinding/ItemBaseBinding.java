/*
 * Abstract base with no fields that forwards its view, binding id and object to the superclass
 * unchanged.
 */
package app.databinding;

import android.view.View;

public abstract class ItemBaseBinding extends W1.e_2 {

    public ItemBaseBinding(View view, int bindingId, Object obj) {
        super(view, bindingId, obj);
    }
}
