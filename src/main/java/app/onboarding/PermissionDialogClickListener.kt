/*
 * Handles the buttons of the step 4 permission dialog, chosen by kind: 0 only closes it, 1 closes
 * it and requests Bluetooth permissions again, and any other value closes it and opens this app's
 * system settings page.
 */
package app.onboarding

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment

class PermissionDialogClickListener(private val step4Fragment: OnboardingStep4Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> { dialog.dismiss(); step4Fragment.permissionDialog = null }
            1 -> { dialog.dismiss(); step4Fragment.permissionDialog = null; step4Fragment.requestBluetoothPermissions() }
            else -> {
                dialog.dismiss()
                step4Fragment.permissionDialog = null
                // Stops here once the fragment is no longer added, because requireContext would
                // throw then.
                if (!step4Fragment.isAdded) return
                val context = step4Fragment.requireContext()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", context.packageName, null)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // If starting the settings screen throws, the failure is caught and a short toast
                // is shown instead.
                runCatching { step4Fragment.startActivity(intent) }.onFailure {
                    Toast.makeText(context, step4Fragment.getString(R.string.unable_to_open_settings), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
