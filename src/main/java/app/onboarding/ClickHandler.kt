/*
 * Sends clicks from several screens through one View.OnClickListener: the integer id picks a
 * branch, and each branch casts target and extra to the types it expects. On the three onboarding
 * choice screens, a click stores the selection on the fragment and refreshes its cards and
 * continue button. It logs an analytics event only when the selection changed, then goes on at
 * once with the chosen value. Other branches pass a device item to a callback, start a report
 * coroutine for a scan record, or continue a paywall flow. If an id is paired with the wrong
 * target or extra types, the click fails with ClassCastException.
 */
package app.onboarding

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.attribution.AnalyticsManager
import app.callbacks.RecordClickCallback
import app.history.RecordReportTask
import app.history.ScanHistoryFragment
import com.adapty.models.AdaptyPaywallProduct
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingIntentFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanPlanFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingThreatScenarioFragment
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowRetentionPaywallFragment
import kotlinx.coroutines.launch

// Shared click listener; id selects which handler runs.
class ClickHandler(
    val id: Int,
    val target: Any,
    val extra: Any?
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        // Any id outside 0 to 4, negative ones included, falls through to the paywall branch in
        // else.
        when (id) {
            0 -> {
                val f = target as OnboardingIntentFragment
                val opt = extra as OnboardingOption
                // changed is read before the assignment, so a second tap on the option already
                // selected logs nothing but still continues.
                val changed = f.selectedOption != opt
                f.selectedOption = opt
                f.updateCardStates()
                f.updateContinueButton()
                if (changed) AnalyticsManager.trackOnboarding("onboarding_intent_option_selected", mapOf("option" to opt.key))
                f.onContinue(opt)
            }

            1 -> {
                val r = extra as LeDeviceItem
                // Only the Function1 type is checked here, because generic parameter types are
                // erased at runtime, and the item is passed through as given.
                val func = target as kotlin.jvm.functions.Function1<LeDeviceItem, Unit>
                func.invoke(r)
            }

            2 -> {
                val f = target as OnboardingScanPlanFragment
                val plan = extra as Plan
                val changed = f.selectedPlan != plan
                f.selectedPlan = plan
                f.updateOptionCards()
                f.updateContinueButton()
                if (changed) AnalyticsManager.trackOnboarding("onboarding_scan_plan_option_selected", mapOf("plan" to plan.key))
                f.continueWithPlan(plan)
            }

            3 -> {
                val f = target as OnboardingThreatScenarioFragment
                val sc = extra as Scenario
                val changed = f.selectedScenario != sc
                f.selectedScenario = sc
                f.updateCardSelection()
                f.updateContinueButton()
                if (changed) {
                    // A null sourceIntent is logged as "unknown", so the event always carries both
                    // keys.
                    val src = f.sourceIntent ?: "unknown"
                    AnalyticsManager.trackOnboarding("onboarding_threat_scenario_option_selected", mapOf("scenario" to sc.key, "source_intent" to src))
                }
                f.continueWithScenario(sc)
            }

            4 -> {
                val a = target as ScanListAdapter
                // The cast to a nullable type accepts a missing listener, and the elvis then ends
                // the click without doing anything.
                val l = a.clickListener as RecordClickCallback? ?: return
                val r = extra as ScanRecord
                val rid = r.id
                val fragment = l.fragment as ScanHistoryFragment
                // A record with a null id gets a short toast in place of a report task.
                if (rid == null) {
                    android.widget.Toast.makeText(fragment.context, fragment.getString(com.valrivio.dorvitor.detector.R.string.trackwave_report_record_not_available), android.widget.Toast.LENGTH_SHORT).show()
                } else {
                    // Launching in the view lifecycle's scope cancels the report task when the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = RecordReportTask(fragment, r))
                }
            }

            else -> {
                // The clicked view is disabled before the paywall call, so it takes no further
                // clicks; view must be non-null here or !! throws.
                view!!.isEnabled = false
                val frag = target as CancelFlowRetentionPaywallFragment
                val plan = extra as AdaptyPaywallProduct
                frag.continueWithPaywall(plan, true)
            }
        }
    }
}
