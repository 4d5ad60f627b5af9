/*
 * Handles a dialog button on the background protection screen, where the action is fixed by the
 * mode given at construction and the pressed-button index is ignored. Mode 0 opens this app's
 * system details settings, 1 starts the Bluetooth service, 2 unchecks the protection switch, 3
 * requests background location, and any other value unchecks the switch and reports the denial to
 * the fragment.
 */
package app.onboarding

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingBackgroundProtectionFragment

internal class BackgroundProtectionDialogClickListener(
    private val fragment: OnboardingBackgroundProtectionFragment,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (mode) {
            0 -> {
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null))
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Unable to open settings. Please open manually.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            1 -> {
                fragment.startBluetoothService()
            }
            2 -> {
                fragment.binding.protectionSwitch.isChecked = false
            }
            3 -> {
                fragment.backgroundLocationPermissionLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION")
            }
            else -> {
                fragment.binding.protectionSwitch.isChecked = false
                fragment.onBackgroundLocationDenied()
            }
        }
    }
}
