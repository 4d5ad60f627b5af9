/*
 * Keeps an icon and a label taken at construction; the binding id passed up is always the literal
 * 0, matching sBindingId.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ImageTextBaseBinding extends W1.e_2 {

    public static final int sBindingId;

    public final ImageView icon;
    public final TextView label;

    static {
        sBindingId = 0;
    }

    public ImageTextBaseBinding(W1.b_2 bindingComponent, View view, ImageView imageView, TextView textView) {
        super(view, 0, bindingComponent);
        this.icon = imageView;
        this.label = textView;
    }
}
