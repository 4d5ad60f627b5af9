/*
 * Holds the WebView of the feedback layout and provides the static ways to get a binding for that
 * layout: inflate it with or without a parent, or bind a view that is already inflated. Each
 * shorter overload fills in DataBindingUtil's default component and forwards to the form that
 * names the layout resource.
 */
package com.valrivio.dorvitor.detector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivio.dorvitor.detector.R;

public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final WebView feedbackWebView;

  protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView feedbackWebView) {
    // Takes the WebView already located by the subclass and stores it in the final public field.
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackWebView = feedbackWebView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated on its own and is not attached
    // anywhere.
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, null, false, component);
  }

  public static FragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view against the feedback layout through the base bind; the
    // cast assumes the result is this binding type.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
