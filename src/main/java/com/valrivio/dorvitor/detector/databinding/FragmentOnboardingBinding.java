/*
 * Holds five views of the onboarding layout as public final fields: an image, a linear layout, an
 * info text, an acknowledge check box and a next button. It also offers the static inflate and
 * bind entry points for R.layout.fragment_onboarding. The overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated forms that take one.
 */
package com.valrivio.dorvitor.detector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivio.dorvitor.detector.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox acknowledgeCheckBox;

  @NonNull
  public final TextView airtagsInfoText;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialButton nextBtn;

  /**
   * Parameters come in this fixed order, which is not slot order, and the subclass maps its slots
   * onto it; swapping two views of the same type here would compile but wire the wrong view.
   */
  protected FragmentOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox acknowledgeCheckBox, TextView airtagsInfoText, ImageView infoImage,
      LinearLayout linearLayout, MaterialButton nextBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acknowledgeCheckBox = acknowledgeCheckBox;
    this.airtagsInfoText = airtagsInfoText;
    this.infoImage = infoImage;
    this.linearLayout = linearLayout;
    this.nextBtn = nextBtn;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root is not attached to any view group, so the
    // caller must attach it.
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, null, false, component);
  }

  public static FragmentOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding for this layout.
    return (FragmentOnboardingBinding)bind(component, view, R.layout.fragment_onboarding);
  }
}
