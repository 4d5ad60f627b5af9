/*
 * Abstract base that passes its view, binding id and object unchanged to the superclass and adds
 * no fields.
 */
package app.databinding;

import android.view.View;

public abstract class FormBaseBinding extends W1.e_2 {

    public FormBaseBinding(View view, int bindingId, Object obj) {
        super(view, bindingId, obj);
    }
}
