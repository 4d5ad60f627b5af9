/*
 * Turns an already inflated view into its layout binding object, choosing the binding class by
 * layout resource id and checking the view's tag before building anything. The static table
 * layoutIds converts each R.layout id to a case number from 1 to 34, and b switches on that
 * number; an id missing from the table reads as 0 and yields null. Inside a case, the plain view
 * tag must equal the expected "layout/<name>_0" string, or an IllegalArgumentException is thrown;
 * a null tag fails earlier with a RuntimeException. Most matching cases collect views with P0
 * using the viewsWithIds of the class they build, construct the binding, set every bit of
 * dirtyFlags, clear a root tag, then call R0(view) or store the binding under a keyed tag, and
 * finish with N0. c only validates the first view of an array and returns null, and a returns a
 * list holding one library mapper.
 */
package com.valrivio.dorvitor.detector;

import W1.a;
import W1.e_2;

import app.onboarding.AppUtils;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.valrivio.dorvitor.detector.ui.onboarding.AnimatedLineChartView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

import app.databinding.SwitchButtonsBinding;
import app.databinding.CheckBoxRowBinding;
import app.databinding.FourCardsBinding;
import app.databinding.ProgressComposeBinding;
import app.databinding.MenuPanelBinding;
import app.databinding.HeaderBinding;
import app.databinding.CardPairBinding;
import app.databinding.ButtonPagerBinding;
import app.databinding.ActionBarBinding;
import app.databinding.PagerBinding;
import app.databinding.SingleButtonBinding;
import app.databinding.RecyclerBinding;
import app.databinding.SummaryCardsBinding;
import app.databinding.ImageTextBinding;
import app.databinding.DetailGridBinding;
import app.databinding.SettingsBinding;
import app.databinding.ActionRowBinding;
import app.databinding.HeaderBinding2;
import app.databinding.ToolbarBinding;
import app.databinding.ItemBaseBinding;
import app.databinding.ItemBinding;
import app.databinding.ItemListBinding;
import app.databinding.FaqItemBinding;
import app.databinding.CompositeBinding;
import app.databinding.FormBaseBinding;
import app.databinding.FaqItemWithImageBinding;
import app.databinding.FormBinding;
import app.databinding.ReportBinding;
import app.databinding.ProgressBinding;
import app.databinding.CancelFlowIntroBinding;
import app.databinding.CancelFlowReasonBinding;
import app.databinding.FeedbackFragmentBinding;
import app.databinding.HelpChatFragmentBinding;
import app.databinding.OnboardingAltStepOneBinding;
import app.databinding.OnboardingAltStepThreeBinding;
import app.databinding.OnboardingAltStepTwoBinding;

/**
 * Overrides three methods of a: b maps one view, c handles an array of views, and a lists further
 * mapper instances. All state is static and is filled once by the static initializer when the
 * class loads, so instances have no fields of their own and any number of them behave the same.
 */
public class DataBinderMapperImpl extends a {
  /**
   * Case numbers run from 1 for activity_device_list to 34 for report_details_chips_layout, one
   * per layout, in alphabetical order of the layout name. They must stay above zero because b
   * reads 0 from layoutIds as the sign that a layout id is not mapped; a constant set to 0 would
   * make its layout return null instead of a binding.
   */
  private static final int LAYOUT_ACTIVITYDEVICELIST = 1;

  private static final int LAYOUT_ACTIVITYONBOARDING = 2;

  private static final int LAYOUT_CONTACTUS = 3;

  private static final int LAYOUT_FAQITEM = 4;

  private static final int LAYOUT_FAQITEMWITHIMAGE = 5;

  private static final int LAYOUT_FRAGMENTCANCELFLOWFEATUREEDUCATION = 6;

  private static final int LAYOUT_FRAGMENTCANCELFLOWFOLLOWUP = 7;

  private static final int LAYOUT_FRAGMENTCANCELFLOWINTRO = 8;

  private static final int LAYOUT_FRAGMENTCANCELFLOWREASON = 9;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 10;

  private static final int LAYOUT_FRAGMENTHELPCHAT = 11;

  private static final int LAYOUT_FRAGMENTONBOARDING = 12;

  private static final int LAYOUT_FRAGMENTONBOARDINGALTSTEPONE = 13;

  private static final int LAYOUT_FRAGMENTONBOARDINGALTSTEPTHREE = 14;

  private static final int LAYOUT_FRAGMENTONBOARDINGALTSTEPTWO = 15;

  private static final int LAYOUT_FRAGMENTONBOARDINGBACKGROUNDPROTECTION = 16;

  private static final int LAYOUT_FRAGMENTONBOARDINGINTENT = 17;

  private static final int LAYOUT_FRAGMENTONBOARDINGPAYWALL = 18;

  private static final int LAYOUT_FRAGMENTONBOARDINGREVIEWINCENTIVE = 19;

  private static final int LAYOUT_FRAGMENTONBOARDINGREVIEWS = 20;

  private static final int LAYOUT_FRAGMENTONBOARDINGSCANPLAN = 21;

  private static final int LAYOUT_FRAGMENTONBOARDINGSTEP1 = 22;

  private static final int LAYOUT_FRAGMENTONBOARDINGSTEP2 = 23;

  private static final int LAYOUT_FRAGMENTONBOARDINGSTEP2NEW = 24;

  private static final int LAYOUT_FRAGMENTONBOARDINGSTEP3 = 25;

  private static final int LAYOUT_FRAGMENTONBOARDINGSTEP4 = 26;

  private static final int LAYOUT_FRAGMENTONBOARDINGTHREATSCENARIO = 27;

  private static final int LAYOUT_ITEMDETECTIONCAROUSEL = 28;

  private static final int LAYOUT_ITEMDEVICELIST = 29;

  private static final int LAYOUT_ITEMSUPPORTCHATMESSAGEAI = 30;

  private static final int LAYOUT_ITEMSUPPORTCHATMESSAGEUSER = 31;

  private static final int LAYOUT_REPORTDETAILFRAGISFOUND = 32;

  private static final int LAYOUT_REPORTDETAILFRAGMENT = 33;

  /**
   * The highest case number, 34, equals both the number of these constants and the capacity given
   * to layoutIds, and every number from 1 to 34 has exactly one branch in the switch in b.
   */
  private static final int LAYOUT_REPORTDETAILSCHIPSLAYOUT = 34;

  /**
   * Keys are layout resource ids from R.layout and values are the case numbers above. The initial
   * capacity of 34 matches the 34 puts in the static block, so the table does not have to grow
   * while it is filled.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(34);

  static {
    // Each put pairs one layout with one case number. SparseIntArray.put replaces the value of an
    // existing key, so if two R.layout fields held the same id, only the later pairing would
    // remain. Adding a layout means adding a constant, a put here and a branch in b.
    layoutIds.put(R.layout.activity_device_list, LAYOUT_ACTIVITYDEVICELIST);
    layoutIds.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    layoutIds.put(R.layout.contact_us, LAYOUT_CONTACTUS);
    layoutIds.put(R.layout.faq_item, LAYOUT_FAQITEM);
    layoutIds.put(R.layout.faq_item_with_image, LAYOUT_FAQITEMWITHIMAGE);
    layoutIds.put(R.layout.fragment_cancel_flow_feature_education, LAYOUT_FRAGMENTCANCELFLOWFEATUREEDUCATION);
    layoutIds.put(R.layout.fragment_cancel_flow_follow_up, LAYOUT_FRAGMENTCANCELFLOWFOLLOWUP);
    layoutIds.put(R.layout.fragment_cancel_flow_intro, LAYOUT_FRAGMENTCANCELFLOWINTRO);
    layoutIds.put(R.layout.fragment_cancel_flow_reason, LAYOUT_FRAGMENTCANCELFLOWREASON);
    layoutIds.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    layoutIds.put(R.layout.fragment_help_chat, LAYOUT_FRAGMENTHELPCHAT);
    layoutIds.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    layoutIds.put(R.layout.fragment_onboarding_alt_step_one, LAYOUT_FRAGMENTONBOARDINGALTSTEPONE);
    layoutIds.put(R.layout.fragment_onboarding_alt_step_three, LAYOUT_FRAGMENTONBOARDINGALTSTEPTHREE);
    layoutIds.put(R.layout.fragment_onboarding_alt_step_two, LAYOUT_FRAGMENTONBOARDINGALTSTEPTWO);
    layoutIds.put(R.layout.fragment_onboarding_background_protection, LAYOUT_FRAGMENTONBOARDINGBACKGROUNDPROTECTION);
    layoutIds.put(R.layout.fragment_onboarding_intent, LAYOUT_FRAGMENTONBOARDINGINTENT);
    layoutIds.put(R.layout.fragment_onboarding_paywall, LAYOUT_FRAGMENTONBOARDINGPAYWALL);
    layoutIds.put(R.layout.fragment_onboarding_review_incentive, LAYOUT_FRAGMENTONBOARDINGREVIEWINCENTIVE);
    layoutIds.put(R.layout.fragment_onboarding_reviews, LAYOUT_FRAGMENTONBOARDINGREVIEWS);
    layoutIds.put(R.layout.fragment_onboarding_scan_plan, LAYOUT_FRAGMENTONBOARDINGSCANPLAN);
    layoutIds.put(R.layout.fragment_onboarding_step1, LAYOUT_FRAGMENTONBOARDINGSTEP1);
    layoutIds.put(R.layout.fragment_onboarding_step2, LAYOUT_FRAGMENTONBOARDINGSTEP2);
    layoutIds.put(R.layout.fragment_onboarding_step2_new, LAYOUT_FRAGMENTONBOARDINGSTEP2NEW);
    layoutIds.put(R.layout.fragment_onboarding_step3, LAYOUT_FRAGMENTONBOARDINGSTEP3);
    layoutIds.put(R.layout.fragment_onboarding_step4, LAYOUT_FRAGMENTONBOARDINGSTEP4);
    layoutIds.put(R.layout.fragment_onboarding_threat_scenario, LAYOUT_FRAGMENTONBOARDINGTHREATSCENARIO);
    layoutIds.put(R.layout.item_detection_carousel, LAYOUT_ITEMDETECTIONCAROUSEL);
    layoutIds.put(R.layout.item_device_list, LAYOUT_ITEMDEVICELIST);
    layoutIds.put(R.layout.item_support_chat_message_ai, LAYOUT_ITEMSUPPORTCHATMESSAGEAI);
    layoutIds.put(R.layout.item_support_chat_message_user, LAYOUT_ITEMSUPPORTCHATMESSAGEUSER);
    layoutIds.put(R.layout.report_detail_frag_is_found, LAYOUT_REPORTDETAILFRAGISFOUND);
    layoutIds.put(R.layout.report_detail_fragment, LAYOUT_REPORTDETAILFRAGMENT);
    layoutIds.put(R.layout.report_details_chips_layout, LAYOUT_REPORTDETAILSCHIPSLAYOUT);
  }

  /**
   * Looks up the case number for layoutId, then requires a non-null plain tag on view and, inside
   * the chosen case, a tag equal to that layout's "layout/<name>_0" string. A layout id absent
   * from layoutIds returns null without reading the view, so even an untagged view gets through.
   * Each successful branch returns a newly constructed binding, so two calls with the same view
   * build two separate bindings.
   */
  @Override
  public final e_2 b(View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. For example, an id that is not among the 34
    // puts gives 0, the test below fails, and control goes straight to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the plain tag set by View.setTag(Object) is read here. The keyed tags that some
      // branches below write with setTag(int, Object) are stored apart from it and do not change
      // this value.
      final Object tag = view.getTag();
      // The null check runs before the switch for every mapped layout. An untagged view therefore
      // fails with this RuntimeException whatever layout was asked for, and never reaches the
      // per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 34 case numbers has a branch, and every branch either returns a binding or
      // throws. There is no default, so only a value outside 1 to 34 put into layoutIds could fall
      // out of this switch to the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICELIST: {
          // String.equals is called on the literal, so the test is true only when tag is a String
          // with exactly these characters. A tag of "layout/activity_device_list_1", a differently
          // cased name, or a non-String object all fail and reach the throw below.
          if ("layout/activity_device_list_0".equals(tag)) {
            Object viewIds = SettingsBinding.viewsWithIds;
            // The class whose viewsWithIds goes to P0 is the same class built below,
            // SettingsBinding, and that pairing holds in every branch that calls P0. The count 9
            // is one more than the highest index read, 8. The third argument is null here, as in
            // every branch except report_detail_fragment, which passes includedLayouts.
            Object[] bindings = e_2.P0(view, 9, null, SettingsBinding.viewsWithIds);
            // Each cast checks the runtime type of its element. If the inflated layout holds a
            // different view type at an index, this method throws ClassCastException here, before
            // any binding exists, and that applies to every cast element whether or not it is
            // later passed to the constructor.
            MaterialCardView card2 = (MaterialCardView) bindings[2];
            TextView text5 = (TextView) bindings[5];
            RecyclerView recycler6 = (RecyclerView) bindings[6];
            LinearLayout linear7 = (LinearLayout) bindings[7];
            TextView text8 = (TextView) bindings[8];
            ConstraintLayout constraint1 = (ConstraintLayout) bindings[1];
            TextView text4 = (TextView) bindings[4];
            TextView text3 = (TextView) bindings[3];
            // This constructor shape takes the view, 0 and null, and none of the views cast above.
            // The same shape builds ItemBinding, MenuPanelBinding, HeaderBinding,
            // ActionBarBinding, HeaderBinding2, ItemListBinding and FormBinding.
            SettingsBinding binding = new SettingsBinding(view, 0, null);
            // -1L sets all 64 bits of dirtyFlags. Every branch that calls P0 assigns it right
            // after construction, before clearing tags and before the R0 or N0 calls.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // R0 receives the same view that was passed to b, after the element at index 0 has
            // lost its plain tag, and N0 is called last, just before the return. Branches that do
            // not call R0 store the binding under a keyed tag before N0 instead.
            binding.R0(view);
            binding.N0();
            return binding;
          }
          // Reached only when the tag is non-null but differs from the expected string. The
          // exception message is built by AppUtils.concatObject from the tag and this text.
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for activity_device_list is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            Object viewIds = ToolbarBinding.viewsWithIds;
            // activity_onboarding is built as a ToolbarBinding from a count of 5, which covers
            // indices 0 to 4.
            Object[] bindings = e_2.P0(view, 5, null, ToolbarBinding.viewsWithIds);
            ImageButton imageButton3 = (ImageButton) bindings[3];
            FragmentContainerView fragmentContainer1 = (FragmentContainerView) bindings[1];
            ComposeView compose4 = (ComposeView) bindings[4];
            FrameLayout frame2 = (FrameLayout) bindings[2];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            // All five elements are cast, and the constructor takes those at 3, 4, 2 and 0, in
            // that order, after a null first argument and the view itself.
            ToolbarBinding binding = new ToolbarBinding(null, view, imageButton3, compose4, frame2, constraint0);
            binding.dirtyFlags = -1L;
            // In this shape the plain tag is cleared through the binding's rootLayout field rather
            // than through an array element. Every branch that stores its binding with
            // setTag(2131362220, ...) clears the tag this way.
            binding.rootLayout.setTag(null);
            // attach the binding to its root view
            view.setTag(2131362220, binding);
            // Unlike the branches that call R0(view), this shape goes straight from the keyed tag
            // to N0. R0 is never called for ToolbarBinding or for any other binding stored by key.
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for activity_onboarding is invalid. Received: "));
        }
        case  LAYOUT_CONTACTUS: {
          if ("layout/contact_us_0".equals(tag)) {
            Object viewIds = ItemBinding.viewsWithIds;
            // contact_us builds an ItemBinding from three elements. The two MaterialButtons at 1
            // and 2 are cast, and the root at index 0 must be a MaterialCardView for the
            // tag-clearing cast to succeed.
            Object[] bindings = e_2.P0(view, 3, null, ItemBinding.viewsWithIds);
            MaterialButton button2 = (MaterialButton) bindings[2];
            MaterialButton button1 = (MaterialButton) bindings[1];
            ItemBinding binding = new ItemBinding(view, 0, null);
            binding.dirtyFlags = -1L;
            ((MaterialCardView) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for contact_us is invalid. Received: "));
        }
        case  LAYOUT_FAQITEM: {
          if ("layout/faq_item_0".equals(tag)) {
            // faq_item takes a different route: once the tag matches, the whole view goes to the
            // one-argument FaqItemBinding constructor. This method calls no P0 for it, sets no
            // dirtyFlags, clears no tag and calls neither R0 nor N0.
            return new FaqItemBinding(view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for faq_item is invalid. Received: "));
        }
        case  LAYOUT_FAQITEMWITHIMAGE: {
          if ("layout/faq_item_with_image_0".equals(tag)) {
            // faq_item_with_image mirrors faq_item. The view goes straight to
            // FaqItemWithImageBinding, without any of the steps after construction that the other
            // branches perform here.
            return new FaqItemWithImageBinding(view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for faq_item_with_image is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTCANCELFLOWFEATUREEDUCATION: {
          if ("layout/fragment_cancel_flow_feature_education_0".equals(tag)) {
            Object viewIds = ReportBinding.viewsWithIds;
            // fragment_cancel_flow_feature_education reads 16 elements, indices 0 to 15, and all
            // of them are cast before the ReportBinding is constructed.
            Object[] bindings = e_2.P0(view, 16, null, ReportBinding.viewsWithIds);
            MaterialCardView card1 = (MaterialCardView) bindings[1];
            MaterialCardView card5 = (MaterialCardView) bindings[5];
            MaterialCardView card8 = (MaterialCardView) bindings[8];
            TextView text6 = (TextView) bindings[6];
            MaterialCardView card7 = (MaterialCardView) bindings[7];
            NestedScrollView nestedScroll3 = (NestedScrollView) bindings[3];
            MaterialButton button15 = (MaterialButton) bindings[15];
            LinearLayout linear14 = (LinearLayout) bindings[14];
            TextView text2 = (TextView) bindings[2];
            CircularProgressIndicator progressIndicator13 = (CircularProgressIndicator) bindings[13];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            TextView text4 = (TextView) bindings[4];
            MaterialCardView card9 = (MaterialCardView) bindings[9];
            MaterialCardView card12 = (MaterialCardView) bindings[12];
            TextView text10 = (TextView) bindings[10];
            MaterialCardView card11 = (MaterialCardView) bindings[11];
            // Twelve of the sixteen elements reach the constructor, and not in index order.
            // Several arguments share the type MaterialCardView, so swapping two of them would
            // still compile. When a view is added or moved, the argument order here must match the
            // constructor's parameters.
            ReportBinding binding = new ReportBinding(null, view, card1, card8, text6, card7, nestedScroll3, button15,
                linear14, progressIndicator13, constraint0, card12, text10, card11);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(2131362220, binding);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_cancel_flow_feature_education is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTCANCELFLOWFOLLOWUP: {
          if ("layout/fragment_cancel_flow_follow_up_0".equals(tag)) {
            Object viewIds = ProgressBinding.viewsWithIds;
            // fragment_cancel_flow_follow_up builds a ProgressBinding from nine elements. Seven of
            // them reach the constructor, with the LinearLayout at index 7 passed before the one
            // at index 5.
            Object[] bindings = e_2.P0(view, 9, null, ProgressBinding.viewsWithIds);
            MaterialCardView card1 = (MaterialCardView) bindings[1];
            NestedScrollView nestedScroll3 = (NestedScrollView) bindings[3];
            MaterialButton button8 = (MaterialButton) bindings[8];
            LinearLayout linear7 = (LinearLayout) bindings[7];
            LinearLayout linear5 = (LinearLayout) bindings[5];
            TextView text2 = (TextView) bindings[2];
            CircularProgressIndicator progressIndicator6 = (CircularProgressIndicator) bindings[6];
            MaterialCardView card4 = (MaterialCardView) bindings[4];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            ProgressBinding binding = new ProgressBinding(null, view, card1, nestedScroll3, button8, linear7, linear5,
                progressIndicator6, constraint0);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(2131362220, binding);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_cancel_flow_follow_up is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTCANCELFLOWINTRO: {
          if ("layout/fragment_cancel_flow_intro_0".equals(tag)) {
            Object viewIds = CancelFlowIntroBinding.viewsWithIds;
            // fragment_cancel_flow_intro reads seven elements. The constructor takes the cards at
            // 1, 5 and 6 plus the root ConstraintLayout at 0, while the TextViews at 2 and 3 and
            // the LinearLayout at 4 are cast only.
            Object[] bindings = e_2.P0(view, 7, null, CancelFlowIntroBinding.viewsWithIds);
            MaterialCardView card1 = (MaterialCardView) bindings[1];
            MaterialCardView card5 = (MaterialCardView) bindings[5];
            MaterialCardView card6 = (MaterialCardView) bindings[6];
            TextView text2 = (TextView) bindings[2];
            LinearLayout linear4 = (LinearLayout) bindings[4];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            TextView text3 = (TextView) bindings[3];
            CancelFlowIntroBinding binding = new CancelFlowIntroBinding(null, view, card1, card5, card6, constraint0);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(2131362220, binding);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_cancel_flow_intro is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTCANCELFLOWREASON: {
          if ("layout/fragment_cancel_flow_reason_0".equals(tag)) {
            Object viewIds = CancelFlowReasonBinding.viewsWithIds;
            // fragment_cancel_flow_reason reads twelve elements. Eight MaterialCardViews go to the
            // constructor in the order 1, 6, 7, 10, 9, 5, 11, 8, so each argument position must
            // stay tied to its index.
            Object[] bindings = e_2.P0(view, 12, null, CancelFlowReasonBinding.viewsWithIds);
            MaterialCardView card1 = (MaterialCardView) bindings[1];
            NestedScrollView nestedScroll3 = (NestedScrollView) bindings[3];
            TextView text2 = (TextView) bindings[2];
            MaterialCardView card6 = (MaterialCardView) bindings[6];
            MaterialCardView card7 = (MaterialCardView) bindings[7];
            MaterialCardView card10 = (MaterialCardView) bindings[10];
            LinearLayout linear4 = (LinearLayout) bindings[4];
            MaterialCardView card9 = (MaterialCardView) bindings[9];
            MaterialCardView card5 = (MaterialCardView) bindings[5];
            MaterialCardView card11 = (MaterialCardView) bindings[11];
            MaterialCardView card8 = (MaterialCardView) bindings[8];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            CancelFlowReasonBinding binding = new CancelFlowReasonBinding(null, view, card1, nestedScroll3, card6, card7,
                card10, card9, card5, card11, card8, constraint0);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(2131362220, binding);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_cancel_flow_reason is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            Object viewIds = FeedbackFragmentBinding.viewsWithIds;
            // fragment_feedback makes one of the three smallest P0 calls, with a count of 2,
            // alongside fragment_onboarding_alt_step_two and fragment_onboarding_step2. Its
            // WebView is at index 1 and its FrameLayout root at 0.
            Object[] bindings = e_2.P0(view, 2, null, FeedbackFragmentBinding.viewsWithIds);
            WebView webView1 = (WebView) bindings[1];
            // This constructor takes null, the view and the WebView rather than the (view, 0,
            // null) shape, yet the branch still goes on with R0 and not with a keyed tag.
            FeedbackFragmentBinding binding = new FeedbackFragmentBinding(null, view, webView1);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_feedback is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTHELPCHAT: {
          if ("layout/fragment_help_chat_0".equals(tag)) {
            Object viewIds = HelpChatFragmentBinding.viewsWithIds;
            // fragment_help_chat reads twelve elements of many layout types, including
            // ConstraintLayouts at 1, 8 and 9 in addition to the root at 0.
            Object[] bindings = e_2.P0(view, 12, null, HelpChatFragmentBinding.viewsWithIds);
            ImageView image3 = (ImageView) bindings[3];
            FrameLayout frame2 = (FrameLayout) bindings[2];
            ConstraintLayout constraint1 = (ConstraintLayout) bindings[1];
            ConstraintLayout constraint9 = (ConstraintLayout) bindings[9];
            ConstraintLayout constraint8 = (ConstraintLayout) bindings[8];
            EditText edit10 = (EditText) bindings[10];
            RecyclerView recycler5 = (RecyclerView) bindings[5];
            View child4 = (View) bindings[4];
            LinearLayout linear6 = (LinearLayout) bindings[6];
            GridLayout grid7 = (GridLayout) bindings[7];
            MaterialButton button11 = (MaterialButton) bindings[11];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            // Only the plain View at index 4 and the root at 0 are handed to the constructor; the
            // other ten elements are cast only.
            HelpChatFragmentBinding binding = new HelpChatFragmentBinding(null, view, child4, constraint0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) binding.rootLayout).setTag(null);
            view.setTag(2131362220, binding);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_help_chat is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            Object viewIds = CheckBoxRowBinding.viewsWithIds;
            // fragment_onboarding builds a CheckBoxRowBinding from six elements. Its root at index
            // 0 is a ScrollView, the only ScrollView root among these branches.
            Object[] bindings = e_2.P0(view, 6, null, CheckBoxRowBinding.viewsWithIds);
            CheckBox checkBox4 = (CheckBox) bindings[4];
            TextView text3 = (TextView) bindings[3];
            ImageView image1 = (ImageView) bindings[1];
            LinearLayout linear2 = (LinearLayout) bindings[2];
            MaterialButton button5 = (MaterialButton) bindings[5];
            // The constructor gets the CheckBox at 4, the TextView at 3 and the MaterialButton at
            // 5, while the ImageView at 1 and the LinearLayout at 2 are cast only.
            CheckBoxRowBinding binding = new CheckBoxRowBinding(null, view, checkBox4, text3, button5);
            binding.dirtyFlags = -1L;
            ((ScrollView) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGALTSTEPONE: {
          if ("layout/fragment_onboarding_alt_step_one_0".equals(tag)) {
            Object viewIds = OnboardingAltStepOneBinding.viewsWithIds;
            // fragment_onboarding_alt_step_one reads four elements. The constructor keeps just the
            // MaterialButton at index 3, and the ScrollView at 1 and the TextView at 2 are cast
            // only.
            Object[] bindings = e_2.P0(view, 4, null, OnboardingAltStepOneBinding.viewsWithIds);
            ScrollView scroll1 = (ScrollView) bindings[1];
            MaterialButton button3 = (MaterialButton) bindings[3];
            TextView text2 = (TextView) bindings[2];
            OnboardingAltStepOneBinding binding = new OnboardingAltStepOneBinding(null, view, button3);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_alt_step_one is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGALTSTEPTHREE: {
          if ("layout/fragment_onboarding_alt_step_three_0".equals(tag)) {
            Object viewIds = OnboardingAltStepThreeBinding.viewsWithIds;
            // fragment_onboarding_alt_step_three reads four elements, and its two MaterialButtons
            // at 2 and 3 are passed in index order.
            Object[] bindings = e_2.P0(view, 4, null, OnboardingAltStepThreeBinding.viewsWithIds);
            LinearLayout linear1 = (LinearLayout) bindings[1];
            MaterialButton button2 = (MaterialButton) bindings[2];
            MaterialButton button3 = (MaterialButton) bindings[3];
            OnboardingAltStepThreeBinding binding = new OnboardingAltStepThreeBinding(null, view, button2, button3);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_alt_step_three is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGALTSTEPTWO: {
          if ("layout/fragment_onboarding_alt_step_two_0".equals(tag)) {
            Object viewIds = OnboardingAltStepTwoBinding.viewsWithIds;
            // fragment_onboarding_alt_step_two uses a count of 2: a single MaterialButton at 1
            // under a ConstraintLayout root.
            Object[] bindings = e_2.P0(view, 2, null, OnboardingAltStepTwoBinding.viewsWithIds);
            MaterialButton button1 = (MaterialButton) bindings[1];
            OnboardingAltStepTwoBinding binding = new OnboardingAltStepTwoBinding(null, view, button1);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_alt_step_two is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGBACKGROUNDPROTECTION: {
          if ("layout/fragment_onboarding_background_protection_0".equals(tag)) {
            Object viewIds = SwitchButtonsBinding.viewsWithIds;
            // fragment_onboarding_background_protection reads twelve elements and passes only the
            // SwitchMaterial at 8 and the MaterialButtons at 10 and 11 to SwitchButtonsBinding.
            Object[] bindings = e_2.P0(view, 12, null, SwitchButtonsBinding.viewsWithIds);
            SwitchMaterial switch8 = (SwitchMaterial) bindings[8];
            ScrollView scroll1 = (ScrollView) bindings[1];
            MaterialButton button10 = (MaterialButton) bindings[10];
            LinearLayout linear9 = (LinearLayout) bindings[9];
            TextView text3 = (TextView) bindings[3];
            ImageView image2 = (ImageView) bindings[2];
            MaterialButton button11 = (MaterialButton) bindings[11];
            TextView text4 = (TextView) bindings[4];
            MaterialCardView card5 = (MaterialCardView) bindings[5];
            TextView text7 = (TextView) bindings[7];
            TextView text6 = (TextView) bindings[6];
            SwitchButtonsBinding binding = new SwitchButtonsBinding(null, view, switch8, button10, button11);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_background_protection is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGINTENT: {
          if ("layout/fragment_onboarding_intent_0".equals(tag)) {
            Object viewIds = FourCardsBinding.viewsWithIds;
            // fragment_onboarding_intent reads 22 elements, indices 0 to 21, the largest count
            // here together with report_detail_fragment. Starting at index 5, the elements repeat
            // a group of card, image and two texts: 5 to 8, 9 to 12, 13 to 16 and 17 to 20.
            Object[] bindings = e_2.P0(view, 22, null, FourCardsBinding.viewsWithIds);
            TextView text20 = (TextView) bindings[20];
            TextView text8 = (TextView) bindings[8];
            TextView text16 = (TextView) bindings[16];
            TextView text12 = (TextView) bindings[12];
            MaterialCardView card17 = (MaterialCardView) bindings[17];
            MaterialCardView card5 = (MaterialCardView) bindings[5];
            MaterialCardView card13 = (MaterialCardView) bindings[13];
            MaterialCardView card9 = (MaterialCardView) bindings[9];
            MaterialButton button21 = (MaterialButton) bindings[21];
            TextView text1 = (TextView) bindings[1];
            ImageView image18 = (ImageView) bindings[18];
            ImageView image6 = (ImageView) bindings[6];
            ImageView image14 = (ImageView) bindings[14];
            ImageView image10 = (ImageView) bindings[10];
            LinearLayout linear4 = (LinearLayout) bindings[4];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            NestedScrollView nestedScroll3 = (NestedScrollView) bindings[3];
            TextView text2 = (TextView) bindings[2];
            TextView text19 = (TextView) bindings[19];
            TextView text7 = (TextView) bindings[7];
            TextView text15 = (TextView) bindings[15];
            TextView text11 = (TextView) bindings[11];
            // The cards go in as 17, 5, 13 and 9, followed by the button at 21 and the root at 0.
            // All four cards are MaterialCardView, so the compiler accepts any order of them.
            FourCardsBinding binding = new FourCardsBinding(null, view, card17, card5, card13, card9, button21,
                constraint0);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(2131362220, binding);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_intent is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGPAYWALL: {
          if ("layout/fragment_onboarding_paywall_0".equals(tag)) {
            Object viewIds = ProgressComposeBinding.viewsWithIds;
            // fragment_onboarding_paywall reads nine elements for a ProgressComposeBinding,
            // including a ProgressBar at 3 and a ComposeView at 2.
            Object[] bindings = e_2.P0(view, 9, null, ProgressComposeBinding.viewsWithIds);
            LinearLayout linear4 = (LinearLayout) bindings[4];
            TextView text6 = (TextView) bindings[6];
            TextView text5 = (TextView) bindings[5];
            ProgressBar progressBar3 = (ProgressBar) bindings[3];
            ComposeView compose2 = (ComposeView) bindings[2];
            MaterialButton button8 = (MaterialButton) bindings[8];
            FrameLayout frame1 = (FrameLayout) bindings[1];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            MaterialButton button7 = (MaterialButton) bindings[7];
            // Eight of the nine elements are passed; only the TextView at index 5 is left out.
            ProgressComposeBinding binding = new ProgressComposeBinding(null, view, linear4, text6, progressBar3,
                compose2, button8, frame1, constraint0, button7);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(2131362220, binding);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_paywall is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGREVIEWINCENTIVE: {
          if ("layout/fragment_onboarding_review_incentive_0".equals(tag)) {
            Object viewIds = MenuPanelBinding.viewsWithIds;
            // fragment_onboarding_review_incentive reads eight elements under a LinearLayout root.
            // The constructor uses the (view, 0, null) shape, so none of the seven cast children
            // is passed to it.
            Object[] bindings = e_2.P0(view, 8, null, MenuPanelBinding.viewsWithIds);
            MaterialButton button5 = (MaterialButton) bindings[5];
            MaterialButton button4 = (MaterialButton) bindings[4];
            TextView text3 = (TextView) bindings[3];
            ImageView image1 = (ImageView) bindings[1];
            ProgressBar progressBar6 = (ProgressBar) bindings[6];
            TextView text7 = (TextView) bindings[7];
            TextView text2 = (TextView) bindings[2];
            MenuPanelBinding binding = new MenuPanelBinding(view, 0, null);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_review_incentive is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGREVIEWS: {
          if ("layout/fragment_onboarding_reviews_0".equals(tag)) {
            Object viewIds = HeaderBinding.viewsWithIds;
            // fragment_onboarding_reviews reads four elements: a ViewPager2 at 1, a LinearLayout
            // at 2 and a MaterialButton at 3, all cast only.
            Object[] bindings = e_2.P0(view, 4, null, HeaderBinding.viewsWithIds);
            MaterialButton button3 = (MaterialButton) bindings[3];
            LinearLayout linear2 = (LinearLayout) bindings[2];
            ViewPager2 pager1 = (ViewPager2) bindings[1];
            HeaderBinding binding = new HeaderBinding(view, 0, null);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_reviews is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGSCANPLAN: {
          if ("layout/fragment_onboarding_scan_plan_0".equals(tag)) {
            Object viewIds = CardPairBinding.viewsWithIds;
            // fragment_onboarding_scan_plan reads 13 elements that hold two card groups: a card at
            // 4 with its image at 5 and texts at 6 and 7, and a card at 8 with its image at 9 and
            // texts at 10 and 11.
            Object[] bindings = e_2.P0(view, 13, null, CardPairBinding.viewsWithIds);
            TextView text11 = (TextView) bindings[11];
            TextView text7 = (TextView) bindings[7];
            MaterialCardView card8 = (MaterialCardView) bindings[8];
            MaterialCardView card4 = (MaterialCardView) bindings[4];
            MaterialButton button12 = (MaterialButton) bindings[12];
            TextView text1 = (TextView) bindings[1];
            ImageView image9 = (ImageView) bindings[9];
            ImageView image5 = (ImageView) bindings[5];
            LinearLayout linear3 = (LinearLayout) bindings[3];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            TextView text2 = (TextView) bindings[2];
            TextView text10 = (TextView) bindings[10];
            TextView text6 = (TextView) bindings[6];
            // The cards enter as 8 and then 4, followed by the button at 12 and the root at 0.
            CardPairBinding binding = new CardPairBinding(null, view, card8, card4, button12, constraint0);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(2131362220, binding);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_scan_plan is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGSTEP1: {
          if ("layout/fragment_onboarding_step1_0".equals(tag)) {
            Object viewIds = ButtonPagerBinding.viewsWithIds;
            // fragment_onboarding_step1 reads three elements, and ButtonPagerBinding receives the
            // button at 2 before the pager at 1.
            Object[] bindings = e_2.P0(view, 3, null, ButtonPagerBinding.viewsWithIds);
            MaterialButton button2 = (MaterialButton) bindings[2];
            ViewPager2 pager1 = (ViewPager2) bindings[1];
            ButtonPagerBinding binding = new ButtonPagerBinding(null, view, button2, pager1);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_step1 is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGSTEP2: {
          if ("layout/fragment_onboarding_step2_0".equals(tag)) {
            Object viewIds = ActionBarBinding.viewsWithIds;
            // fragment_onboarding_step2 reads two elements for an ActionBarBinding, which takes
            // the (view, 0, null) shape, so its button at 1 is cast only.
            Object[] bindings = e_2.P0(view, 2, null, ActionBarBinding.viewsWithIds);
            MaterialButton button1 = (MaterialButton) bindings[1];
            ActionBarBinding binding = new ActionBarBinding(view, 0, null);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_step2 is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGSTEP2NEW: {
          if ("layout/fragment_onboarding_step2_new_0".equals(tag)) {
            Object viewIds = PagerBinding.viewsWithIds;
            // fragment_onboarding_step2_new reads seven elements. The plain Views at 3, 4 and 5
            // are passed in index order, between the button at 6 and the pager at 1.
            Object[] bindings = e_2.P0(view, 7, null, PagerBinding.viewsWithIds);
            MaterialButton button6 = (MaterialButton) bindings[6];
            View child3 = (View) bindings[3];
            View child4 = (View) bindings[4];
            View child5 = (View) bindings[5];
            ViewPager2 pager1 = (ViewPager2) bindings[1];
            LinearLayout linear2 = (LinearLayout) bindings[2];
            PagerBinding binding = new PagerBinding(null, view, button6, child3, child4, child5, pager1);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_step2_new is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGSTEP3: {
          if ("layout/fragment_onboarding_step3_0".equals(tag)) {
            Object viewIds = SingleButtonBinding.viewsWithIds;
            // fragment_onboarding_step3 reads three elements. The AnimatedLineChartView at 1 is
            // cast, and the constructor takes only the button at 2.
            Object[] bindings = e_2.P0(view, 3, null, SingleButtonBinding.viewsWithIds);
            MaterialButton button2 = (MaterialButton) bindings[2];
            AnimatedLineChartView chart1 = (AnimatedLineChartView) bindings[1];
            SingleButtonBinding binding = new SingleButtonBinding(null, view, button2);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_step3 is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGSTEP4: {
          if ("layout/fragment_onboarding_step4_0".equals(tag)) {
            Object viewIds = RecyclerBinding.viewsWithIds;
            // fragment_onboarding_step4 reads 17 elements, including two LottieAnimationViews at 5
            // and 6 and a RecyclerView at 12.
            Object[] bindings = e_2.P0(view, 17, null, RecyclerBinding.viewsWithIds);
            LinearLayout linear2 = (LinearLayout) bindings[2];
            TextView text3 = (TextView) bindings[3];
            FrameLayout frame11 = (FrameLayout) bindings[11];
            ImageView image13 = (ImageView) bindings[13];
            LinearLayout linear14 = (LinearLayout) bindings[14];
            TextView text9 = (TextView) bindings[9];
            ImageView image8 = (ImageView) bindings[8];
            LinearLayout linear1 = (LinearLayout) bindings[1];
            LottieAnimationView animation6 = (LottieAnimationView) bindings[6];
            LottieAnimationView animation5 = (LottieAnimationView) bindings[5];
            FrameLayout frame10 = (FrameLayout) bindings[10];
            RecyclerView recycler12 = (RecyclerView) bindings[12];
            LinearLayout linear7 = (LinearLayout) bindings[7];
            LinearLayout linear4 = (LinearLayout) bindings[4];
            MaterialButton button15 = (MaterialButton) bindings[15];
            MaterialButton button16 = (MaterialButton) bindings[16];
            // Twelve of the seventeen elements reach the constructor. The Lottie views go in as 6
            // and then 5, and the two buttons at 15 and 16 come last.
            RecyclerBinding binding = new RecyclerBinding(null, view, linear2, text3, frame11, image13, text9, image8,
                animation6, animation5, frame10, recycler12, button15, button16);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_step4 is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTONBOARDINGTHREATSCENARIO: {
          if ("layout/fragment_onboarding_threat_scenario_0".equals(tag)) {
            Object viewIds = SummaryCardsBinding.viewsWithIds;
            // fragment_onboarding_threat_scenario reads 15 elements holding three card groups that
            // start at 5, 8 and 11, each card followed by an image and a text.
            Object[] bindings = e_2.P0(view, 15, null, SummaryCardsBinding.viewsWithIds);
            MaterialCardView card8 = (MaterialCardView) bindings[8];
            MaterialCardView card11 = (MaterialCardView) bindings[11];
            MaterialCardView card5 = (MaterialCardView) bindings[5];
            MaterialButton button14 = (MaterialButton) bindings[14];
            TextView text1 = (TextView) bindings[1];
            ImageView image9 = (ImageView) bindings[9];
            ImageView image12 = (ImageView) bindings[12];
            ImageView image6 = (ImageView) bindings[6];
            LinearLayout linear4 = (LinearLayout) bindings[4];
            NestedScrollView nestedScroll3 = (NestedScrollView) bindings[3];
            TextView text2 = (TextView) bindings[2];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            TextView text10 = (TextView) bindings[10];
            TextView text13 = (TextView) bindings[13];
            TextView text7 = (TextView) bindings[7];
            // The cards go in as 8, 11 and 5; the TextView at 2, the button at 14 and the root at
            // 0 are passed as well.
            SummaryCardsBinding binding = new SummaryCardsBinding(null, view, card8, card11, card5, button14, text2,
                constraint0);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(2131362220, binding);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for fragment_onboarding_threat_scenario is invalid. Received: "));
        }
        case  LAYOUT_ITEMDETECTIONCAROUSEL: {
          if ("layout/item_detection_carousel_0".equals(tag)) {
            Object viewIds = ImageTextBinding.viewsWithIds;
            // item_detection_carousel reads three elements, and the ImageView at 1 and the
            // TextView at 2 are both handed to ImageTextBinding in index order.
            Object[] bindings = e_2.P0(view, 3, null, ImageTextBinding.viewsWithIds);
            ImageView image1 = (ImageView) bindings[1];
            TextView text2 = (TextView) bindings[2];
            ImageTextBinding binding = new ImageTextBinding(null, view, image1, text2);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for item_detection_carousel is invalid. Received: "));
        }
        case  LAYOUT_ITEMDEVICELIST: {
          if ("layout/item_device_list_0".equals(tag)) {
            Object viewIds = DetailGridBinding.viewsWithIds;
            // item_device_list reads 15 elements under a MaterialCardView root. The six plain
            // Views at 2, 6, 7, 8, 9 and 12 are the only elements passed to DetailGridBinding.
            Object[] bindings = e_2.P0(view, 15, null, DetailGridBinding.viewsWithIds);
            ImageView image14 = (ImageView) bindings[14];
            ImageView image3 = (ImageView) bindings[3];
            FrameLayout frame1 = (FrameLayout) bindings[1];
            LinearLayout linear4 = (LinearLayout) bindings[4];
            TextView text5 = (TextView) bindings[5];
            View child2 = (View) bindings[2];
            TextView text10 = (TextView) bindings[10];
            View child6 = (View) bindings[6];
            View child7 = (View) bindings[7];
            View child8 = (View) bindings[8];
            View child9 = (View) bindings[9];
            LinearLayout linear11 = (LinearLayout) bindings[11];
            View child12 = (View) bindings[12];
            TextView text13 = (TextView) bindings[13];
            DetailGridBinding binding = new DetailGridBinding(null, view, child2, child6, child7, child8, child9,
                child12);
            binding.dirtyFlags = -1L;
            ((MaterialCardView) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for item_device_list is invalid. Received: "));
        }
        case  LAYOUT_ITEMSUPPORTCHATMESSAGEAI: {
          if ("layout/item_support_chat_message_ai_0".equals(tag)) {
            Object viewIds = ActionRowBinding.viewsWithIds;
            // item_support_chat_message_ai reads six elements, and ActionRowBinding receives only
            // the plain View at index 3.
            Object[] bindings = e_2.P0(view, 6, null, ActionRowBinding.viewsWithIds);
            LinearLayout linear1 = (LinearLayout) bindings[1];
            TextView text2 = (TextView) bindings[2];
            ImageView image5 = (ImageView) bindings[5];
            TextView text4 = (TextView) bindings[4];
            View child3 = (View) bindings[3];
            ActionRowBinding binding = new ActionRowBinding(null, view, child3);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for item_support_chat_message_ai is invalid. Received: "));
        }
        case  LAYOUT_ITEMSUPPORTCHATMESSAGEUSER: {
          if ("layout/item_support_chat_message_user_0".equals(tag)) {
            Object viewIds = HeaderBinding2.viewsWithIds;
            // item_support_chat_message_user reads three elements, two TextViews under a
            // ConstraintLayout root, and builds a HeaderBinding2 with the (view, 0, null) shape.
            Object[] bindings = e_2.P0(view, 3, null, HeaderBinding2.viewsWithIds);
            TextView text2 = (TextView) bindings[2];
            TextView text1 = (TextView) bindings[1];
            HeaderBinding2 binding = new HeaderBinding2(view, 0, null);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for item_support_chat_message_user is invalid. Received: "));
        }
        case  LAYOUT_REPORTDETAILFRAGISFOUND: {
          if ("layout/report_detail_frag_is_found_0".equals(tag)) {
            Object viewIds = ItemListBinding.viewsWithIds;
            // report_detail_frag_is_found reads nine elements, including a RadioGroup at 4 and
            // RadioButtons at 5 and 6, and uses the (view, 0, null) shape under a MaterialCardView
            // root.
            Object[] bindings = e_2.P0(view, 9, null, ItemListBinding.viewsWithIds);
            LinearLayout linear8 = (LinearLayout) bindings[8];
            ConstraintLayout constraint2 = (ConstraintLayout) bindings[2];
            RadioGroup radioGroup4 = (RadioGroup) bindings[4];
            LinearLayout linear7 = (LinearLayout) bindings[7];
            LinearLayout linear1 = (LinearLayout) bindings[1];
            TextView text3 = (TextView) bindings[3];
            RadioButton radioButton5 = (RadioButton) bindings[5];
            RadioButton radioButton6 = (RadioButton) bindings[6];
            ItemListBinding binding = new ItemListBinding(view, 0, null);
            binding.dirtyFlags = -1L;
            ((MaterialCardView) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for report_detail_frag_is_found is invalid. Received: "));
        }
        case  LAYOUT_REPORTDETAILFRAGMENT: {
          if ("layout/report_detail_fragment_0".equals(tag)) {
            Object layouts = CompositeBinding.includedLayouts;
            // This is the only branch that passes includedLayouts as the third argument of P0. Two
            // of its 22 elements, at 3 and 4, are then cast to binding types instead of view
            // types.
            Object[] bindings = e_2.P0(view, 22, CompositeBinding.includedLayouts, CompositeBinding.viewsWithIds);
            TextView text11 = (TextView) bindings[11];
            FormBaseBinding formBase3 = (FormBaseBinding) bindings[3];
            ImageView image8 = (ImageView) bindings[8];
            LinearLayout linear12 = (LinearLayout) bindings[12];
            ImageView image6 = (ImageView) bindings[6];
            LottieAnimationView animation7 = (LottieAnimationView) bindings[7];
            TextView text9 = (TextView) bindings[9];
            ImageView image15 = (ImageView) bindings[15];
            TextView text10 = (TextView) bindings[10];
            ConstraintLayout constraint5 = (ConstraintLayout) bindings[5];
            ItemBaseBinding itemBase4 = (ItemBaseBinding) bindings[4];
            TextView text21 = (TextView) bindings[21];
            RecyclerView recycler20 = (RecyclerView) bindings[20];
            View child2 = (View) bindings[2];
            TextView text19 = (TextView) bindings[19];
            TextView text18 = (TextView) bindings[18];
            EditText edit14 = (EditText) bindings[14];
            TextView text13 = (TextView) bindings[13];
            TextView text17 = (TextView) bindings[17];
            TextView text16 = (TextView) bindings[16];
            // The constructor receives the two included bindings and the plain View at 2; every
            // other element is cast only.
            CompositeBinding binding = new CompositeBinding(null, view, formBase3, itemBase4, child2);
            binding.dirtyFlags = -1L;
            // included bindings point back to the binding that contains them
            e_2 first = binding.firstIncluded;
            // Either included binding may be null, and the null checks then skip the
            // back-reference instead of failing. When both are present, each has j set to this
            // binding before R0 runs.
            if (first != null) {
              first.j = binding;
            }
            ((FrameLayout) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            // The second back-reference is set only after two plain tags are cleared: the
            // FrameLayout root at 0 and the LinearLayout at 1. This is the only branch that clears
            // more than one.
            e_2 second = binding.secondIncluded;
            if (second != null) {
              second.j = binding;
            }
            // R0 runs after both included bindings have j set, and N0 runs last, the same
            // R0-then-N0 order as the other branches that call R0.
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for report_detail_fragment is invalid. Received: "));
        }
        case  LAYOUT_REPORTDETAILSCHIPSLAYOUT: {
          if ("layout/report_details_chips_layout_0".equals(tag)) {
            Object viewIds = FormBinding.viewsWithIds;
            // report_details_chips_layout reads five elements, a HorizontalScrollView root and
            // four Chips at 1 to 4, and uses the (view, 0, null) constructor shape.
            Object[] bindings = e_2.P0(view, 5, null, FormBinding.viewsWithIds);
            Chip chip4 = (Chip) bindings[4];
            Chip chip1 = (Chip) bindings[1];
            Chip chip2 = (Chip) bindings[2];
            Chip chip3 = (Chip) bindings[3];
            FormBinding binding = new FormBinding(view, 0, null);
            binding.dirtyFlags = -1L;
            ((HorizontalScrollView) bindings[0]).setTag(null);
            binding.R0(view);
            binding.N0();
            return binding;
          }
          throw new IllegalArgumentException(AppUtils.concatObject(tag, "The tag for report_details_chips_layout is invalid. Received: "));
        }
      }
    }
    // Reached when layoutId is not in layoutIds. The caller gets null rather than an exception for
    // a layout this mapper does not know.
    return null;
  }

  /**
   * Handles a group of views for one layout. An empty array returns null at once; otherwise only
   * views[0] is examined. For a mapped layout the first view's plain tag must be non-null, or a
   * RuntimeException is thrown. Every other outcome returns null, so this method never builds a
   * binding.
   */
  @Override
  public final e_2 c(View[] views, int layoutId) {
    // Checked first so that views[0] below cannot throw ArrayIndexOutOfBoundsException. A null
    // array would still throw NullPointerException on .length.
    if(views.length == 0) {
      return null;
    }
    // Same lookup as in b: 0 means unmapped, and in that case even an untagged first view gets
    // through.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; views[1] onward are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both after the tag check passes and for unmapped layouts.
    return null;
  }

  /**
   * Returns a new ArrayList on each call, holding one new instance of
   * androidx.databinding.library.baseAdapters.DataBinderMapperImpl, so a caller that changes the
   * list does not affect later calls.
   */
  @Override
  public final List a() {
    // Capacity 1 fits the single element added below.
    List result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
