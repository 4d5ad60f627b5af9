package app.databinding;

import android.view.View;
import android.webkit.WebView;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

/**
 * Base for a layout holding a single WebView, kept in a final field.
 */
public abstract class FeedbackBinding extends BindingUtil {
    public static final int FLAG_NONE = 0;
    public final WebView webView;

    public FeedbackBinding(BindingComponent BindingComponent, View view, WebView webView) {
        super(view, 0, BindingComponent);
        this.webView = webView;
    }
}
