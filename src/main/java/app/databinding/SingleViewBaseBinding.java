/*
 * Stores one content view beside the root handed to the superclass, always passing binding id 0.
 */
package app.databinding;

import android.view.View;

public abstract class SingleViewBaseBinding extends W1.e_2 {

    public final View content;

    public SingleViewBaseBinding(W1.b_2 bindingComponent, View view, View view2) {
        super(view, 0, bindingComponent);
        this.content = view2;
    }
}
