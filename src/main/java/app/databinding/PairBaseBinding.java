/*
 * Stores a left and a right view next to the root passed to the superclass, always with binding id
 * 0.
 */
package app.databinding;

import android.view.View;

public abstract class PairBaseBinding extends W1.e_2 {

    public final View leftView;
    public final View rightView;

    public PairBaseBinding(W1.b_2 bindingComponent, View view, View view2, View view3) {
        super(view, 0, bindingComponent);
        this.leftView = view2;
        this.rightView = view3;
    }
}
