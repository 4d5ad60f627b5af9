/*
 * Acts as one click listener for many unrelated views, from player settings and input-field icons
 * to onboarding navigation and a battery settings shortcut. The kind given at construction selects
 * one branch of a single when, and that branch casts target to the one type it expects, so a
 * mismatched pair throws ClassCastException on the first click. The dispatcher keeps no state of
 * its own; each branch reads and changes only what its target exposes. Several onboarding branches
 * share one pattern: briefly disable the pressed button, record analytics, then navigate or hand
 * off to the fragment.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import battery.BatteryOptimizationDialog
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.home.OnboardingFragmentDialog
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingAltStep1Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingAltStep2Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingIntentFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanPlanFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep1Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep2Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep3Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingThreatScenarioFragment
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowIntroFragment
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowReasonFragment
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.android.material.datepicker.k_2
import common.OnboardingAnalytics
import common.PreferenceStore
import endicon.ClearTextIconDelegate
import endicon.DropdownIconDelegate
import endicon.PasswordToggleDelegate
import extensions.FragmentExtensions
import extensions.ViewExtensions
import model.OnboardingVariants
import playerbase.PlayerBase
import playercore.PlayerController
import playerui.ControlsAnimationManager
import playerui.PlayerControlPanel
import playerui.SettingsItemHolder
import playerui.TrackListAdapter
import tracking.EventLogger
import trackselection.TrackParameters
import trackselection.TrackParametersBuilder

/**
 * Click listener shared by many views; [kind] picks the action performed on [target].
 */
class OnClickDispatcher(val kind: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val root = target as View
                val hiddenLayout = root.findViewById<LinearLayout>(2131361970)
                val arrow = root.findViewById<ImageView>(2131362081)
                // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the
                // first click shows the layout with the up arrow; a second click sets it to GONE
                // with the down arrow.
                if (hiddenLayout?.visibility != View.VISIBLE) {
                    hiddenLayout.visibility = View.VISIBLE
                    arrow.setImageResource(R.drawable.ic_arrow_drop_up_24px)
                } else {
                    hiddenLayout?.visibility = View.GONE
                    arrow.setImageResource(R.drawable.ic_arrow_drop_down_24px)
                }
            }

            1 -> {
                PlayerControlPanel.onControlClick(target as PlayerControlPanel)
            }

            2 -> {
                val controlPanel = (target as TrackListAdapter).controlPanel
                val player = controlPanel.player
                // Nothing happens, and the settings window stays open, when there is no player or
                // it does not report command 29 as available.
                if (player != null && (player as PlayerBase).isCommandAvailable(29)) {
                    val parameters = (controlPanel.player as PlayerController).getTrackParameters()
                    val currentPlayer = controlPanel.player
                    val builder = TrackParametersBuilder(parameters)
                    // Overrides of track type 1 are cleared and that type is enabled again before
                    // the rebuilt parameters are pushed to the player.
                    builder.clearOverridesOfType(1)
                    builder.enableTrackType(1)
                    val updated = TrackParameters(builder)
                    (currentPlayer as PlayerController).setTrackParameters(updated)
                    val label = controlPanel.resources.getString(R.string.pausing_protection)
                    // Slot 1 of the settings list shows this label after the change; the window is
                    // then dismissed.
                    controlPanel.settingsAdapter.subtexts[1] = label
                    controlPanel.settingsWindow.dismiss()
                }
            }

            3 -> {
                val holder = target as SettingsItemHolder
                val position = holder.bindingAdapterPosition
                val controlPanel = holder.controlPanel
                val anchor = controlPanel.anchorView
                // Row 0 opens the speed list and row 1 the audio track list; any other position,
                // including -1 for an unbound holder, just closes the window.
                if (position == 0) {
                    controlPanel.displaySettingsWindow(controlPanel.speedAdapter, anchor)
                } else if (position == 1) {
                    controlPanel.displaySettingsWindow(controlPanel.audioTrackAdapter, anchor)
                } else {
                    controlPanel.settingsWindow.dismiss()
                }
            }

            4 -> {
                val controlPanel = (target as TrackListAdapter).controlPanel
                val player = controlPanel.player
                if (player != null && (player as PlayerBase).isCommandAvailable(29)) {
                    val parameters = (controlPanel.player as PlayerController).getTrackParameters()
                    val currentPlayer = controlPanel.player
                    val builder = TrackParametersBuilder(parameters)
                    builder.clearOverridesOfType(3)
                    // As a bit mask, -3 has every bit set except the one of value 2; it is applied
                    // after the type 3 overrides are cleared.
                    builder.ignoredTextSelectionFlags = -3
                    val updated = TrackParameters(builder)
                    (currentPlayer as PlayerController).setTrackParameters(updated)
                    controlPanel.settingsWindow.dismiss()
                }
            }

            5 -> {
                val manager = target as ControlsAnimationManager
                // Pending hide callbacks are reset on every click; a view with neither bubble id
                // gets only this reset and no animation.
                manager.resetHideCallbacks()
                if (view.id == R.id.hintBubble) {
                    manager.showAnimator.start()
                } else if (view.id == R.id.guideBubble) {
                    manager.hideAnimator.start()
                }
            }

            6 -> {
                val fragment = target as OnboardingFragmentDialog
                val binding = fragment.binding
                // The checkbox state is only logged; the stored flag is set to true whatever the
                // box shows.
                Log.i("ddd", "On next checkBox is " + binding.checkBox.isChecked)
                val context = fragment.requireContext()
                PreferenceStore.putBoolean(context, "is_show_guide_2", true)
                EventLogger.logEvent("auto_scan_first_guide")
                val dialog = fragment.dialog
                // The dismiss is skipped when the fragment has no dialog.
                dialog?.dismiss()
            }

            7 -> {
                val delegate = target as ClearTextIconDelegate
                val editText = delegate.editText
                // When the delegate has no field attached the click does nothing, and the icon is
                // not refreshed.
                if (editText != null) {
                    editText.text?.clear()
                    delegate.refreshIconState()
                }
            }

            8 -> {
                (target as DropdownIconDelegate).toggleDropdown()
            }

            9 -> {
                val delegate = target as PasswordToggleDelegate
                val field = delegate.editText
                if (field != null) {
                    // The selection end is read before the transformation method changes and
                    // reapplied afterwards; -1, meaning no selection, is not reapplied.
                    val selection = field.selectionEnd
                    val current = delegate.editText
                    // A field showing masked text is switched to plain text; any other method,
                    // including none, is switched to masking.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        delegate.editText.transformationMethod = null
                    } else {
                        delegate.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        delegate.editText.setSelection(selection)
                    }
                    // The icon is refreshed after the switch so that it matches the new masking
                    // state.
                    delegate.refreshIconState()
                }
            }

            10 -> {
                (target as OnboardingActivity).continueOnboarding()
            }

            11 -> {
                // The analytics step is recorded before navigation, so it is logged even if the
                // navigate call then throws.
                OnboardingAnalytics.trackStep("alt_step1", "continue")
                FragmentExtensions.findNavController(target as OnboardingAltStep1Fragment)
                    .navigate(R.id.action_alt_1_to_2, null, null)
            }

            12 -> {
                OnboardingAnalytics.trackStep("alt_step2", "continue")
                FragmentExtensions.findNavController(target as OnboardingAltStep2Fragment)
                    .navigate(R.id.action_alt_2_to_3, null, null)
            }

            13 -> {
                val fragment = target as OnboardingIntentFragment
                val option = fragment.selectedOption
                // Without a chosen option the user gets a short toast and the button stays
                // enabled.
                if (option == null) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(
                            R.string.intent_pick_continue_error
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The binding is force-unwrapped, so a click that arrives after the fragment's
                    // view is gone throws here.
                    val continueButton = fragment._binding!!.continueButton
                    ViewExtensions.disableBriefly(continueButton)
                    fragment.onContinue(option)
                }
            }

            14 -> {
                val fragment = target as OnboardingPaywallFragment
                // The retry is tracked first, then the purchase state is reset before products are
                // loaded again.
                OnboardingPaywallFragment.trackEvent(fragment, "paywall_retry_tapped")
                fragment.resetPurchaseState()
                fragment.loadProducts()
            }

            15 -> {
                val fragment = target as OnboardingScanPlanFragment
                val plan = fragment.selectedPlan
                // Unlike kind 13, a missing plan gives no feedback; the click is silently ignored.
                if (plan != null) {
                    val continueButton = fragment._binding!!.continueButton
                    ViewExtensions.disableBriefly(continueButton)
                    fragment.continueWithPlan(plan)
                }
            }

            16 -> {
                val fragment = target as OnboardingStep1Fragment
                val continueButton = fragment._binding!!.continueButton
                // Steps 1 and 2 follow the same order: disable the button, record the step, then
                // navigate to the next action.
                ViewExtensions.disableBriefly(continueButton)
                OnboardingAnalytics.trackStep("step1", "continue")
                FragmentExtensions.findNavController(fragment)
                    .navigate(
                        R.id.action_step_1_to_2,
                        null,
                        null
                    )
            }

            17 -> {
                val fragment = target as OnboardingStep2Fragment
                val continueButton = fragment._binding!!.continueButton
                ViewExtensions.disableBriefly(continueButton)
                OnboardingAnalytics.trackStep("step2", "continue")
                FragmentExtensions.findNavController(fragment)
                    .navigate(
                        R.id.action_step_2_to_3,
                        null,
                        null
                    )
            }

            18 -> {
                val fragment = target as OnboardingStep3Fragment
                val continueButton = fragment._binding!!.continueButton
                ViewExtensions.disableBriefly(continueButton)
                // The step is recorded before the variant decides the destination.
                OnboardingAnalytics.trackStep("step3", "continue")
                // An unset variant counts as "paywall_sandwich".
                if ((OnboardingVariants.paywallVariant ?: "paywall_sandwich") == "paywall_sandwich") {
                    // The sandwich variant goes to step 4 first; any other variant string jumps
                    // straight to the paywall.
                    FragmentExtensions.findNavController(fragment)
                        .navigate(
                            R.id.action_step_3_to_4,
                            null,
                            null
                        )
                } else {
                    FragmentExtensions.findNavController(fragment)
                        .navigate(R.id.action_step_3_to_paywall, null, null)
                }
            }

            19 -> {
                val fragment = target as OnboardingThreatScenarioFragment
                val scenario = fragment.selectedScenario
                // A missing scenario, like a missing plan in kind 15, makes the click a no-op.
                if (scenario != null) {
                    val continueButton = fragment._binding!!.continueButton
                    ViewExtensions.disableBriefly(continueButton)
                    fragment.onScenarioSelected(scenario)
                }
            }

            20 -> {
                val fragment = target as CancelFlowIntroFragment
                // Both cancel-flow screens disable their back button briefly and then pop one
                // entry off the navigation back stack.
                val backButton = fragment._binding!!.backButton
                ViewExtensions.disableBriefly(backButton)
                FragmentExtensions.findNavController(fragment).popBackStack()
            }

            21 -> {
                val fragment = target as CancelFlowReasonFragment
                val backButton = fragment._binding!!.backButton
                ViewExtensions.disableBriefly(backButton)
                FragmentExtensions.findNavController(fragment).popBackStack()
            }

            22 -> {
                // Kinds 22 to 24 pass the target and the clicked view to a static method of the
                // target's own class, while kind 25 calls a method on the target with no
                // arguments.
                WebDialog.c(target as WebDialog, view)
            }

            23 -> {
                DeviceAuthDialog.j(target as DeviceAuthDialog, view)
            }

            24 -> {
                ToolTipPopup.b(target as ToolTipPopup, view)
            }

            25 -> {
                (target as k_2).h()
            }

            else -> { // battery optimization settings
                // Every unmatched kind, including negative values, reaches this branch, so target
                // must then be a BatteryOptimizationDialog.
                val fragment = target as BatteryOptimizationDialog
                val intent = Intent()
                // Both flags are set, so the settings screen starts in a new task and clears any
                // task it would join.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val packageName = fragment.activity?.packageName
                val powerManager =
                    fragment.activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
                // When the app is already exempt, the general optimization list opens; otherwise a
                // request screen for this package opens, addressed by a package: URI.
                if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                } else {
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:$packageName")
                }
                // The intent is started only if the fragment still has an activity at this point.
                fragment.activity?.startActivity(intent)
            }
        }
    }
}
