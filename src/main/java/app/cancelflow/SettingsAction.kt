/*
 * Runs one settings-screen action chosen by an integer id, as a no-argument function the
 * SettingsFragment can hand to its UI. Each instance binds a fragment and an id, and invoke
 * dispatches through a when. Some branches change shared state, such as shared preferences, the
 * checklist state, the view model's restoreState or the fragment's isActionRunning flag. Others
 * launch activities, navigate or show dialogs. Any id not matched, including a negative one, falls
 * through to the local fallback paywall.
 */
package app.cancelflow

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.attribution.AdaptyManager
import app.attribution.AnalyticsManager
import app.checklist.ChecklistPrefs
import app.checklist.SetupChecklistState
import app.settings.SettingsDialogState
import app.settings.SettingsDialogState.Idle
import app.settings.SettingsDialogState.Loading
import com.adapty.Adapty
import com.adapty.utils.AdaptyResult
import events.EventLogger.logEvent
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import com.valrivio.dorvitor.detector.ui.widget.WidgetInstallerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsAction(
    val fragment: SettingsFragment,
    val actionId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> {
                val context = fragment.requireContext()
                // Both the preference file and the in-memory checklistState are reset, so
                // observers see an empty checklist before refreshChecklist runs.
                context.getSharedPreferences("setup_checklist_prefs", Context.MODE_PRIVATE).edit().clear().apply()
                ChecklistPrefs.checklistState.value = SetupChecklistState()
                fragment.lifecycleScope.launch { fragment.refreshChecklist() }
                Toast.makeText(fragment.requireContext(), "Checklist reset!", Toast.LENGTH_SHORT).show()
            }
            1 -> { fragment.viewModel.restoreState.value = Idle }
            2 -> {
                // seedSampleData runs on the IO dispatcher, off the main thread.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    seedSampleData(fragment)
                }
            }

            3 -> {
                // Opens onboarding only for its paywall, tagged as an in-app upgrade from
                // settings.
                val intent = Intent(fragment.requireContext(), OnboardingActivity::class.java)
                intent.putExtra("force_paywall_only", true)
                intent.putExtra("paywall_surface", "in_app")
                intent.putExtra("entry_reason", "settings_upgrade")
                fragment.startActivity(intent)
            }
            4 -> { fragment.startActivity(Intent(fragment.requireContext(), WidgetInstallerActivity::class.java)) }
            5 -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/"))
                // Checking for a handler first avoids ActivityNotFoundException when no app can
                // open the link.
                if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
                    fragment.startActivity(intent)
                } else {
                    Toast.makeText(fragment.requireContext(), "No Apps support this action", Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                val context = fragment.requireContext()
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    context.getString(2132018429) + "https://play.google.com/store/apps/details?id=com.example.app"
                )
                // The share intent goes through a chooser, and the share event is logged only
                // after the chooser is launched.
                context.startActivity(Intent.createChooser(intent, context.getString(2132018610)), null)
                logEvent("click_share")
            }
            7 -> {
                // Only one launch at a time
                if (!fragment.isActionRunning) {
                    // The flag is set before launching, so taps are ignored while it stays true;
                    // this branch never clears it.
                    fragment.isActionRunning = true
                    fragment.lifecycleScope.launch { fragment.runAction() }
                }
            }
            8 -> {
                val viewModel = fragment.viewModel
                // Loading is set first so observers show progress while the restore runs. The
                // callback then replaces it with Restored, carrying whether an active access level
                // exists, or with Failed, carrying the described error code.
                viewModel.restoreState.value = Loading
                Adapty.restorePurchases { result ->
                    viewModel.restoreState.value = when (result) {
                        is AdaptyResult.Success -> SettingsDialogState.Restored(AdaptyManager.hasActiveAccessLevel(result.value))
                        is AdaptyResult.Error -> SettingsDialogState.Failed(AdaptyManager.describeError(result.error.adaptyErrorCode))
                    }
                }
            }
            9 -> {
                AnalyticsManager.capture("settings_lifetime_offer_clicked", mapOf("source" to "top_card"))
                fragment.findNavController().navigate(2131361916, null, null)
            }
            10 -> {
                // daysSinceFirstLaunch is sent with the analytics event before navigating.
                val days = fragment.daysSinceFirstLaunch
                AnalyticsManager.capture("settings_lifetime_promo_clicked", mapOf("days_since_first_launch" to days))
                fragment.findNavController().navigate(2131361917, null, null)
            }
            11 -> {
                // After onboarding_completed is cleared, the app restarts 1000 ms later. The
                // launch intent is started with NEW_TASK and CLEAR_TASK to drop the current task,
                // and the activity finishes even when no launch intent exists.
                fragment.requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("onboarding_completed", false).apply()
                Toast.makeText(fragment.requireContext(), "Onboarding reset! Restarting app...", Toast.LENGTH_SHORT).show()
                Handler(Looper.getMainLooper()).postDelayed({
                    val activity = fragment.requireActivity()
                    val restart = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                    if (restart != null) {
                        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        activity.startActivity(restart)
                    }
                    activity.finish()
                }, 1000L)
            }
            // Shows the paywall as a dialog in the parent fragment manager under the tag
            // "testing_paywall".
            12 -> { PlacementPaywallFragment().show(fragment.parentFragmentManager, "testing_paywall") }
            else -> {
                // Fallback for every other id: opens onboarding in paywall-only mode with
                // forceLocalFallbackPaywall set.
                val intent = Intent(fragment.requireContext(), OnboardingActivity::class.java)
                intent.putExtra("force_paywall_only", true)
                intent.putExtra("entry_reason", "settings_local_fallback_paywall")
                intent.putExtra("forceLocalFallbackPaywall", true)
                fragment.startActivity(intent)
            }
        }
    }
}
