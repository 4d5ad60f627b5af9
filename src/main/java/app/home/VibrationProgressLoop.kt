/*
 * Steps the shown device breakdown toward owner.lastBreakdown one device per pass while scanning,
 * vibrating when a pass reveals one. Each pass hands values to fullBreakdownState and
 * suspiciousCountState, calls publishState, then waits 100 ms while revealing or 160 ms when idle
 * or caught up, until the coroutine is cancelled.
 */
package app.home

import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import app.notifications.NotificationChannels
import app.security.SecurityLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class VibrationProgressLoop(val owner: HomeViewModel) {

    /**
     * While scanning, reveals the scanned breakdown one device per step,
     * vibrating whenever a new device is revealed.
     */
    suspend fun CoroutineScope.loop() {
        while (isActive) {
            val scanning = owner.isScanning()
            val source = owner.lastBreakdown
            // Clamped to 0 here and later capped at totalDevices(); e.g. a count of 5 with a total
            // of 3 gives 3.
            val priorVisible = owner.lastVisibleCount.coerceAtLeast(0)
            val suspiciousStateFlow = owner.suspiciousCountState
            val mutableBreakdownFlow = owner.fullBreakdownState

            // Not scanning: source is passed through whole, with no stepping or vibration.
            if (!scanning) {
                mutableBreakdownFlow.i(source)
                val total = source.totalDevices()
                suspiciousStateFlow.j(null, priorVisible.coerceAtMost(total))
                owner.publishState(null)
                delay(160L)
                continue
            }

            val displaySnapshot = mutableBreakdownFlow.value as DeviceBreakdown
            val targetTotal = source.totalDevices()
            val shownTotal = displaySnapshot.totalDevices()

            // A source at or below what is shown, including one that shrank, is passed through
            // whole at once.
            if (targetTotal <= shownTotal) {
                mutableBreakdownFlow.j(null, source)
                val total = source.totalDevices()
                suspiciousStateFlow.j(null, priorVisible.coerceAtMost(total))
                owner.publishState(null)
                delay(160L)
                continue
            }

            val deficit = (targetTotal - shownTotal).coerceAtLeast(0)
            if (deficit == 0) {
                delay(100L)
                continue
            }

            // Distribute revealed types in priority order:
            // AirTags first, Other, then Bluetooth.
            var remaining = 1
            // remaining is one, so each pass reveals a single device in the first type with a gap.
            // E.g. shown air 0, other 1, ble 0 against source 2, 1, 3 gives 1, 1, 0; the next pass
            // gives 2, 1, 0, then 2, 1, 1.
            var airRevealed = displaySnapshot.airTags
            val srcAir = source.airTags
            val airStep = (srcAir - airRevealed).coerceAtLeast(0)
            if (airStep > 0) {
                val take = airStep.coerceAtMost(1)
                airRevealed += take
                remaining -= take
            }

            var otherRevealed = displaySnapshot.otherTrackers
            val srcOther = source.otherTrackers
            val otherStep = (srcOther - otherRevealed).coerceAtLeast(0)
            if (otherStep > 0 && remaining > 0) {
                val take = otherStep.coerceAtMost(remaining)
                otherRevealed += take
                remaining -= take
            }

            var bleRevealed = displaySnapshot.bluetoothDevices
            val srcBle = source.bluetoothDevices
            val bleStep = (srcBle - bleRevealed).coerceAtLeast(0)
            if (bleStep > 0 && remaining > 0) {
                val take = bleStep.coerceAtMost(remaining)
                bleRevealed += take
            }

            // totalScans is copied from source, not stepped.
            val revealed = DeviceBreakdown(
                airRevealed, otherRevealed, bleRevealed, source.totalScans
            )
            // Vibration follows only a positive gain in totalDevices(), with a context present and
            // a device that has a vibrator.
            val advanced = (revealed.totalDevices() - shownTotal).coerceAtLeast(0)
            mutableBreakdownFlow.j(null, revealed)

            if (advanced > 0) {
                val context = owner.appContext
                if (context != null) {
                    // API 31+ reaches the vibrator through VibratorManager; older releases look it
                    // up by the "vibrator" service name.
                    val vibrator = if (Build.VERSION.SDK_INT >= 31) {
                        (context.getSystemService(VibratorManager::class.java))
                            ?.defaultVibrator
                    } else {
                        context.getSystemService("vibrator") as? Vibrator
                    }
                    if (vibrator != null && vibrator.hasVibrator()) {
                        // API 26+ plays a VibrationEffect, from SecurityLevel on 29+ and
                        // NotificationChannels on 26–28; below 26 it vibrates for 30 ms.
                        if (Build.VERSION.SDK_INT >= 26) {
                            val effect = if (Build.VERSION.SDK_INT >= 29) {
                                SecurityLevel.hapticEffect()
                            } else {
                                NotificationChannels.legacyHapticEffect()
                            }
                            vibrator.vibrate(effect)
                        } else {
                            vibrator.vibrate(30L)
                        }
                    }
                }
            }

            val currentVisible = (suspiciousStateFlow.value as Number).toInt()
            val cap = revealed.totalDevices()
            val nextVisible = priorVisible.coerceAtLeast(0).coerceAtMost(cap)
            // Written only when the clamped count differs from the flow's current value.
            if (nextVisible != currentVisible) {
                suspiciousStateFlow.j(null, nextVisible)
            }

            owner.publishState(null)
            delay(100L)
        }
    }
}
