/*
 * Makes sure Bluetooth is on, asking the user through permissionLauncher when it is off, then
 * resets all of the fragment's scan state and starts a timed BLE scan with animations. The request
 * waits on a cancellable continuation kept in animationFolder; this code only resumes it with
 * false, so a true result has to come from whatever else resumes that field. A refusal shows a
 * toast and re-enables the button.
 */
package app.onboarding

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.Toast
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the user to turn Bluetooth on when it is off, then resets the scan
 * state and starts a new scan.
 */
private suspend fun OnboardingStep4Fragment.bluetoothEnableRequest() {
    // Without a binding the view is gone, so nothing is shown or scanned.
    val binding = binding ?: return
    val bluetoothAdapter = lottieHelper!!.getAdapter()
    // A null adapter counts as off and also leads to the enable request.
    if (bluetoothAdapter?.isEnabled != true) {
        val enabled = suspendCancellableCoroutine<Boolean> { cont ->
            animationFolder?.let { pending ->
                if (pending.isActive) {
                    // An earlier request still waiting is resumed with false so its caller does
                    // not hang once the field is overwritten.
                    pending.resume(false)
                }
            }
            animationFolder = cont
            cont.invokeOnCancellation {
                animationFolder = null
            }

            try {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                permissionLauncher.launch(enableBtIntent)
            } catch (e: Exception) {
                Log.e("OnboardingStep4Fragment", "Failed to launch Bluetooth enable intent", e)
                animationFolder = null
                if (cont.isActive) {
                    cont.resume(false)
                }
            }
        }

        if (!enabled) {
            Toast.makeText(requireContext(), "Bluetooth is Required to start scan", Toast.LENGTH_SHORT).show()
            binding.positiveButton.isEnabled = true
            binding.headerLayout.visibility = View.VISIBLE
            return
        }
    }
    binding.headerLayout.visibility = View.GONE
    isScanning = false
    isStarted = false
    scanResult = null
    binding.positiveButton.visibility = View.GONE
    binding.secondAnimationView.visibility = View.VISIBLE
    binding.animationView.visibility = View.VISIBLE
    binding.secondAnimationView.playAnimation()
    // Speed stretches one animation pass over the scan timeout: a 2000 ms animation with
    // scanTimeoutMs 10000 plays at 0.2.
    val animationDuration = binding.animationView.duration
    val desiredDuration = scanTimeoutMs
    val speed = animationDuration.toFloat() / desiredDuration
    binding.animationView.setSpeed(speed)
    binding.animationView.playAnimation()
    // Entries are cleared while holding t.lock, so this waits for any other holder of that lock.
    scanTracker?.let { t -> synchronized(t.lock) { t.entries.clear() } }
    deviceAdapter.items.clear()
    deviceAdapter.notifyDataSetChanged()
    devices.clear()
    retryCount = 0
    seenAddresses.clear()
    pendingAddresses.clear()
    removedAddresses.clear()
    pendingDevices.clear()
    mainHandler.removeCallbacks(showNextRunnable)
    isShowingDevice = false
    lastVibrateTime = 0L
    binding.footerFrame.visibility = View.GONE
    binding.recyclerView.visibility = View.GONE
    binding.chevronImage.visibility = View.GONE
    binding.subtitleText.visibility = View.GONE
    startTime = System.currentTimeMillis()
    val isBluetoothOn = lottieHelper!!.getAdapter()?.isEnabled == true
    val isBluetoothLePresent = lottieHelper!!.getContext().packageManager
        .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    Log.i("BleAdapter", "isBluetoothOn: $isBluetoothOn, isBluetoothLePresent: $isBluetoothLePresent")
    // Adapter state is read again after the reset; the scan starts only with Bluetooth on and BLE
    // supported, and Step4ViewUpdater is posted to run after scanTimeoutMs.
    if (lottieHelper!!.getAdapter()?.isEnabled == true) {
        if (lottieHelper!!.getContext().packageManager
            .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE
        )) {
            bluetoothHelper?.startScan()
            mainHandler.postDelayed(Step4ViewUpdater(this@bluetoothEnableRequest), scanTimeoutMs)
            return
        }
    }
    // Either check failing restores the idle screen with the button enabled.
    binding.animationView.visibility = View.GONE
    binding.secondAnimationView.visibility = View.GONE
    binding.positiveButton.visibility = View.VISIBLE
    binding.positiveButton.isEnabled = true
    binding.headerLayout.visibility = View.VISIBLE
    binding.titleText.text = getString(2132018125)
    Toast.makeText(requireContext(), getString(2132018125), Toast.LENGTH_SHORT).show()
}
