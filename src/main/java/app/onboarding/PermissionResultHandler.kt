/*
 * Receives permission-request results for the background protection screen and either starts
 * protection or rolls the switch back. A grant refreshes the fragment's protection state before
 * starting the Bluetooth service. A denial logs an analytics event and unchecks the switch. Mode 1
 * never inspects the result and always refreshes and starts the service.
 */
package app.onboarding

import androidx.activity.result.ActivityResultCallback
import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingBackgroundProtectionFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * mode 0: notification permission, mode 1: multiple permissions, otherwise: background location.
 */
internal class PermissionResultHandler(
    private val fragment: OnboardingBackgroundProtectionFragment,
    private val mode: Int
) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        when (mode) {
            0 -> {
                // Mode 0 and the default mode rely on the launcher delivering a Boolean, and the
                // cast throws ClassCastException for any other type.
                val isGranted = result as Boolean
                if (isGranted) {
                    AnalyticsManager.logOnboardingEvent("background_protection", "notification_permission_granted")
                    fragment.refreshProtectionState()
                    fragment.startBluetoothService()
                } else {
                    AnalyticsManager.logOnboardingEvent("background_protection", "notification_permission_denied")
                    fragment.binding.protectionSwitch.isChecked = false
                    // The dialog's Open Settings button reuses
                    // BackgroundProtectionDialogClickListener in mode 0 to open the app's details
                    // settings. Later only dismisses the dialog.
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle("Notifications Required")
                        .setMessage("We need notification permission to alert you when trackers are detected. You can enable this later in Settings.")
                        .setPositiveButton("Open Settings", BackgroundProtectionDialogClickListener(fragment, 0))
                        .setNegativeButton("Later") { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
            1 -> {
                fragment.refreshProtectionState()
                fragment.startBluetoothService()
            }
            else -> {
                val isGranted = result as Boolean
                if (isGranted) {
                    AnalyticsManager.logOnboardingEvent("background_protection", "background_location_granted")
                    fragment.refreshProtectionState()
                    fragment.startBluetoothService()
                } else {
                    AnalyticsManager.logOnboardingEvent("background_protection", "background_location_denied")
                    fragment.binding.protectionSwitch.isChecked = false
                    // Unlike a notification denial, no dialog is shown here, and the fragment's
                    // own denial handler takes over.
                    fragment.onBackgroundLocationDenied()
                }
            }
        }
    }
}
