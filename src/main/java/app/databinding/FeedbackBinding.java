package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import bindingsupport.BindingComponent;
import bindingsupport.BindingUtil;

/**
 * Binding of the feedback layout holding a single WebView, kept in a final field; built from its
 * views by id over the data-binding stand-in; inflate builds the generated binding.
 */
public abstract class FeedbackBinding extends BindingUtil {
    public static final int FLAG_NONE = 0;
    public final WebView webView;
    public final View root;

    public FeedbackBinding(BindingComponent BindingComponent, View view, WebView webView) {
        super(view, 0, BindingComponent);
        this.root = view;
        this.webView = webView;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates fragment_feedback and looks its WebView up by id. */
    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.fragment_feedback, parent, attachToParent);
        return new FeedbackFragmentBinding(null, view, (WebView) view.findViewById(com.valrivio.dorvitor.detector.R.id.feedbackWebView));
    }
}
