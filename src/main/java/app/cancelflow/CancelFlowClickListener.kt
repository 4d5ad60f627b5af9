/*
 * Handles clicks on the cancel-flow education screen by the index fixed at construction. 0 pops
 * the back stack. 1 checks that both questions are answered, then logs a completion event, locks
 * the UI and launches cancelFlowEducationAction. 2 to 5 record yes or no for background scanning
 * and VPN protection. Back and continue read fragment.binding with !!, so they may only fire while
 * the fragment's view exists.
 */
package app.cancelflow

import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.attribution.AnalyticsManager
import app.ui.ContinuationIntrinsics
import app.ui.NavigationUtils
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFeatureEducationFragment
import kotlinx.coroutines.launch

class CancelFlowClickListener(
    private val fragment: CancelFlowFeatureEducationFragment,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> { // back
                val binding = fragment.binding!!
                ContinuationIntrinsics.performClickFeedback(binding.backButton)
                // Skips navigation when the fragment is no longer attached to an activity.
                if (fragment.isAdded) {
                    NavigationUtils.findNavController(fragment).popBackStack()
                }
            }
            1 -> { // continue
                val binding = fragment.binding!!
                ContinuationIntrinsics.performClickFeedback(binding.continueButton)
                if (fragment.isAdded) {
                    // Null means the question was never answered, while false is a valid "no" and
                    // passes this check.
                    if (fragment.bgScanSelected == null || fragment.vpnSelected == null) {
                        // Show error – both must be explicitly selected
                        Toast.makeText(fragment.requireContext(), 2132017265, Toast.LENGTH_SHORT).show()
                    } else {
                        // Time on screen in milliseconds, meaningful only if startTimeMillis came
                        // from the same elapsedRealtime clock, e.g. 25 500 − 10 000 = 15 500.
                        val sessionDuration = SystemClock.elapsedRealtime() - fragment.startTimeMillis
                        // After the null check, the == true comparisons simply turn the two
                        // answers into plain Booleans for the event properties.
                        AnalyticsManager.capture(
                            "cancel_flow_feature_education_completed",
                            AnalyticsContextFactory.buildProperties(
                                fragment.getEntryPoint(),
                                AnalyticsContextFactory.contextFor(fragment.getSessionId()),
                                mapOf(
                                    "reason" to fragment.getReason(),
                                    "bg_aware" to (fragment.bgScanSelected == true),
                                    "vpn_aware" to (fragment.vpnSelected == true),
                                    "bg_enabled" to fragment.bgScanEnabled,
                                    "vpn_enabled" to fragment.vpnEnabled,
                                    "vpn_blocked_this_week" to fragment.vpnBlockedThisWeek,
                                    "time_on_screen_ms" to sessionDuration,
                                )
                            ),
                        )
                        // Disabling continue and showing the indicator (0 is View.VISIBLE) stops a
                        // second tap from starting another run while the coroutine works.
                        fragment.binding!!.continueButton.setEnabled(false)
                        fragment.binding!!.progressIndicator.setVisibility(0)
                        // The application context outlives the fragment, so the coroutine does not
                        // hold the activity; with no context, nothing is launched.
                        fragment.context?.applicationContext?.let { appContext ->
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                cancelFlowEducationAction(fragment, appContext)
                            }
                        }
                    }
                }
            }
            // Indices 2 and 3 answer the background-scan question and the rest answer the VPN
            // question; any index past 4 counts as VPN "no".
            2 -> { // background scan: yes
                val companion = CancelFlowFeatureEducationFragment.Companion
                ContinuationIntrinsics.performClickFeedback(view)
                fragment.onBackgroundScanChanged(true)
            }
            3 -> { // background scan: no
                val companion = CancelFlowFeatureEducationFragment.Companion
                ContinuationIntrinsics.performClickFeedback(view)
                fragment.onBackgroundScanChanged(false)
            }
            4 -> { // VPN protection: yes
                val companion = CancelFlowFeatureEducationFragment.Companion
                ContinuationIntrinsics.performClickFeedback(view)
                fragment.onVpnProtectionChanged(true)
            }
            else -> { // VPN protection: no
                val companion = CancelFlowFeatureEducationFragment.Companion
                ContinuationIntrinsics.performClickFeedback(view)
                fragment.onVpnProtectionChanged(false)
            }
        }
    }
}
