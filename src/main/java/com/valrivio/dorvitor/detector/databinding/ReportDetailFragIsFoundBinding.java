/*
 * Exposes eight views of the report detail layout: a header, a radio group, two radio buttons, a
 * text view and three linear layouts. It stores them in public final fields and supplies static
 * inflate and bind methods for R.layout.report_detail_frag_is_found. Each shorter overload fills
 * in DataBindingUtil's default component before forwarding.
 */
package com.valrivio.dorvitor.detector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivio.dorvitor.detector.R;

public abstract class ReportDetailFragIsFoundBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout foundTrackerInstructionsLayout;

  @NonNull
  public final ConstraintLayout headerItem;

  @NonNull
  public final RadioGroup isDeviceFoundRadioGroup;

  @NonNull
  public final LinearLayout notFoundTrackerInstructionsLayout;

  @NonNull
  public final LinearLayout reportLayoutContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RadioButton trackerFoundRadioBtn;

  @NonNull
  public final RadioButton trackerNotFoundRadioBtn;

  /**
   * Receives the eight views from a subclass in this parameter order and assigns each to its
   * field. The local field count goes to the base class unchanged.
   */
  protected ReportDetailFragIsFoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout foundTrackerInstructionsLayout,
      ConstraintLayout headerItem, RadioGroup isDeviceFoundRadioGroup,
      LinearLayout notFoundTrackerInstructionsLayout, LinearLayout reportLayoutContainer,
      TextView textView, RadioButton trackerFoundRadioBtn, RadioButton trackerNotFoundRadioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.foundTrackerInstructionsLayout = foundTrackerInstructionsLayout;
    this.headerItem = headerItem;
    this.isDeviceFoundRadioGroup = isDeviceFoundRadioGroup;
    this.notFoundTrackerInstructionsLayout = notFoundTrackerInstructionsLayout;
    this.reportLayoutContainer = reportLayoutContainer;
    this.textView = textView;
    this.trackerFoundRadioBtn = trackerFoundRadioBtn;
    this.trackerNotFoundRadioBtn = trackerNotFoundRadioBtn;
  }

  @NonNull
  public static ReportDetailFragIsFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component to the deprecated four-argument form,
    // which does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportDetailFragIsFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout against root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<ReportDetailFragIsFoundBinding>inflateInternal(inflater, R.layout.report_detail_frag_is_found, root, attachToRoot, component);
  }

  @NonNull
  public static ReportDetailFragIsFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportDetailFragIsFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the new view is not attached and gets no layout params from a parent.
    return ViewDataBinding.<ReportDetailFragIsFoundBinding>inflateInternal(inflater, R.layout.report_detail_frag_is_found, null, false, component);
  }

  public static ReportDetailFragIsFoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportDetailFragIsFoundBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result for this layout, so the view passed in must be the root of that
    // layout.
    return (ReportDetailFragIsFoundBinding)bind(component, view, R.layout.report_detail_frag_is_found);
  }
}
