/*
 * Starts a Bluetooth scan for the onboarding scan fragment. If Bluetooth is off, it first asks the
 * system to enable it and suspends until that request answers. The answer arrives by resuming the
 * continuation stored in fragment.timeoutJob, and any earlier pending request is answered false
 * first. The code then resets the fragment's counters, device collections and observable state. If
 * Bluetooth LE is available, it starts the scan controller and posts a timeout that fires after
 * scanTimeoutMillis.
 */
package app.onboarding

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast
import app.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment
import app.dispatch.ActionRunnable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class StartBluetoothScanCoroutine(private val fragment: OnboardingModernScanFragment) {
    suspend fun start() {
        if (!fragment.isAdded) return
        if (fragment.scanner!!.adapter?.isEnabled != true) {
            // waits for the result of the system "enable Bluetooth" request
            val enabledResult = suspendCancellableCoroutine<Boolean> { continuation ->
                fragment.timeoutJob?.takeIf { it.isActive }?.resume(false)
                fragment.timeoutJob = continuation
                // Cancelling this wait clears the stored continuation.
                continuation.invokeOnCancellation { fragment.timeoutJob = null }
                try {
                    fragment.permissionLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                } catch (e: Exception) {
                    Log.e("OnboardingModernScan", "Failed to launch Bluetooth enable intent", e)
                    fragment.timeoutJob = null
                    if (continuation.isActive) continuation.resume(false)
                }
            }
            // The fragment may have detached during the suspension, so this is checked again
            // before touching its state.
            if (!fragment.isAdded) return
            if (!enabledResult) {
                fragment.context?.let { Toast.makeText(it, "Bluetooth is Required to start scan", Toast.LENGTH_SHORT).show() }
                return
            }
        }
        fragment.scanStarted = false
        fragment.locationEnabledState?.value = false
        fragment.scanPaused = false
        fragment.scanJob = null
        fragment.devices?.let { map -> synchronized(map.lock) { map.entries.clear() } }
        fragment.foundCount = 0
        fragment.alertCount = 0
        fragment.nearbyCount = 0
        fragment.progress = 0
        fragment.discoveredDevices.clear()
        fragment.trackedDevices.clear()
        fragment.alertedDevices.clear()
        fragment.alertState?.value = null
        fragment.updateStats()
        // Both conditions must hold; otherwise only an error toast is shown, and the counters stay
        // at zero from the reset above.
        if (fragment.scanner!!.adapter?.isEnabled == true && fragment.scanner!!.context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            fragment.scanStartTime = System.currentTimeMillis()
            fragment.locationEnabledState?.value = true
            fragment.alertState?.value = fragment.scanStartTime
            fragment.scanController?.start()
            fragment.handler.postDelayed(ActionRunnable(25, fragment), fragment.scanTimeoutMillis)
        } else {
            fragment.context?.let { Toast.makeText(it, fragment.getString(R.string.error_occurred_with_bluetooth), Toast.LENGTH_SHORT).show() }
        }
    }
}
