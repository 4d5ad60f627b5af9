/*
 * Groups two nested bindings, a header and an item, with a plain footer view; the constructor
 * passes 2 as the second superclass argument, where the single-layout bindings pass 0.
 */
package app.databinding;

import android.view.View;

public abstract class CompositeBaseBinding extends W1.e_2 {

    public final FormBaseBinding header;
    public final ItemBaseBinding item;
    public final View footer;

    public CompositeBaseBinding(W1.b_2 bindingComponent, View view, FormBaseBinding formBaseBinding, ItemBaseBinding itemBaseBinding, View view2) {
        super(view, 2, bindingComponent);
        this.header = formBaseBinding;
        this.item = itemBaseBinding;
        this.footer = view2;
    }
}
