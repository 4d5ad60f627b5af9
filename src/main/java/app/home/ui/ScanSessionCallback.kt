/*
 * Handles two HomeFragment outcomes chosen by kind. Kind 0 closes the rating prompt and sends
 * feedback. Other kinds record a finished scan's counts and log a scan_session_completed event. On
 * the first completion only, they then either show a snackbar or open the device list. The first
 * argument is read as an Int in both branches, and the second only in the scan branch.
 */
package app.home.ui

import android.content.Intent
import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.ui.devicelist.DeviceListActivity
import com.valrivio.dorvitor.detector.ui.home.HomeFragment
import com.google.android.material.snackbar.Snackbar

class ScanSessionCallback(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val stars = p as Int
                fragment.ratingPromptState.value = false
                fragment.sendFeedbackEmail(stars)
                fragment.unlockFreeWeek()
                return Unit
            }
            else -> {
                // Detected devices go into failures and suspicious ones into attempts. The status
                // and navigation steps below read these fields.
                val devicesDetected = p as Int
                val suspiciousDevices = p2 as Int
                fragment.failures = devicesDetected
                fragment.attempts = suspiciousDevices
                val currentTimeMillis = System.currentTimeMillis()
                val startTime = fragment.scanStartTime
                // Duration stays 0 when no start time is set or the clock went backwards; a start
                // of 1000 and a now of 3500 give 2500.
                var durationMs = 0L
                if (startTime != null) {
                    val elapsed = currentTimeMillis - startTime.toLong()
                    if (elapsed > 0L) {
                        durationMs = elapsed
                    }
                }
                // An explicit lastScanTrigger wins over scanMode. The when covers both ScanTrigger
                // values and has no else.
                val triggerValue = when (fragment.lastScanTrigger ?: fragment.scanMode) {
                    ScanTrigger.INITIAL_LOAD -> "initial_load"
                    ScanTrigger.MANUAL_TAP -> "manual_tap"
                }
                val status = if (fragment.attempts > 0) "threats_found" else "all_clear"
                val property = mutableMapOf(
                    "trigger" to triggerValue,
                    "duration_ms" to durationMs,
                    "status" to status,
                    "suspicious_devices" to fragment.attempts,
                    "devices_detected" to fragment.failures,
                )
                AnalyticsManager.capture(
                    name = "scan_session_completed",
                    properties = property,
                )
                // Cleared so the next scan reports scanMode unless a trigger is set again.
                fragment.lastScanTrigger = null
                // initialLoad guards this block, so only the first completed scan shows feedback.
                if (!fragment.initialLoad) {
                    fragment.initialLoad = true
                    val container = fragment.view
                    // Zero devices with a view attached shows a snackbar. Any devices with the
                    // fragment attached opens the list with category total.
                    if (fragment.failures <= 0 && container != null) {
                        val message = fragment.getString(2132017755)
                        Snackbar.make(container, message, Snackbar.LENGTH_SHORT).show()
                    }
                    if (fragment.failures > 0 && fragment.isAdded) {
                        fragment.initialLoad = true
                        val category = "total"
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                DeviceListActivity::class.java,
                            ).apply {
                                putExtra("extra_category", category)
                            },
                        )
                    }
                }
                return Unit
            }
        }
    }
}
