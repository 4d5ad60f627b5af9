/*
 * Reacts to the outcome of a permission request for one of two onboarding screens, chosen by kind:
 * 0 means an OnboardingModernScanFragment host, and any other value means an
 * OnboardingStep4Fragment host. On a grant it dismisses and clears the host's stored dialog, then
 * starts that screen's work. On a denial it builds a non-cancelable Material dialog whose title,
 * message and negative button depend on whether any permission needs a rationale. The new dialog
 * is kept in the host's permissionDialog, so a later result can dismiss it.
 */
package app.onboarding

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment

/**
 * host is cast to the fragment type that kind selects on every call, so a mismatched pair throws
 * ClassCastException; permissions are read only for the rationale check.
 */
class PermissionDialogCallback(val host: Fragment, val permissions: Array<String>, val kind: Int) : o5.PermissionCallback() {
    override fun onGranted() {
        when (kind) {
            0 -> {
                val fragment = host as OnboardingModernScanFragment
                fragment.permissionDialog?.dismiss()
                fragment.permissionDialog = null
                // The waiting flag is cleared even when the fragment is detached, but startScan
                // runs only while isAdded is true.
                fragment.awaitingPermission = false
                if (fragment.isAdded) {
                    fragment.startScan()
                }
            }
            else -> {
                val fragment = host as OnboardingStep4Fragment
                fragment.permissionDialog?.dismiss()
                fragment.permissionDialog = null
                // The scan starts (it does nothing while Bluetooth is off); the Bluetooth-enable
                // request written for another step-4 version stands nowhere.
                fragment.bluetoothHelper?.start()
            }
        }
    }

    override fun onDenied(permission: String) {
        when (kind) {
            0 -> {
                val fragment = host as OnboardingModernScanFragment
                if (fragment.isAdded) {
                    val activity = fragment.activity
                    // True only when an activity exists and at least one permission asks for a
                    // rationale; an empty array yields false and selects the second title, message
                    // and negative button.
                    val showRationale = activity != null && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                    val ctx = fragment.context
                    if (ctx != null) {
                        fragment.permissionDialog?.dismiss()
                        val builder = MaterialAlertDialogBuilder(ctx)
                        val titleRes = if (showRationale) 2132018300 else 2132018304
                        builder.setTitle(titleRes)
                        val messageRes = if (showRationale) 2132018299 else 2132018303
                        builder.setMessage(messageRes)
                        builder.setCancelable(false)
                        // Each click passes a code to the listener: 0 for the positive button, 1
                        // for the negative button when a rationale applies, and 2 otherwise.
                        val dialog = builder.setPositiveButton(2132018298, ScanDialogClickListener(fragment, 0))
                        if (showRationale) dialog.setNegativeButton(2132018301, ScanDialogClickListener(fragment, 1))
                        else dialog.setNegativeButton(2132018302, ScanDialogClickListener(fragment, 2))
                        val alert = dialog.create()
                        alert.show()
                        fragment.permissionDialog = alert
                    }
                }
            }
            else -> {
                val fragment = host as OnboardingStep4Fragment
                // With no binding the denial is ignored. Otherwise the positive button is
                // re-enabled, the header is shown (visibility 0 is View.VISIBLE) and the title is
                // replaced before any dialog appears.
                val binding = fragment.binding ?: return
                binding.positiveButton.setEnabled(true)
                binding.headerLayout.setVisibility(0)
                binding.titleText.setText(fragment.getString(2132018123))
                if (fragment.isAdded) {
                    val activity = fragment.activity
                    val showRationale = activity != null && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                    // The binding is read again after the rationale check, and the method returns
                    // quietly if it has since become null.
                    val currentBinding = fragment.binding ?: return
                    if (fragment.isAdded) {
                        currentBinding.positiveButton.setEnabled(true)
                        fragment.permissionDialog?.dismiss()
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setTitle(if (showRationale) 2132018300 else 2132018304)
                        builder.setMessage(if (showRationale) 2132018299 else 2132018303)
                        builder.setCancelable(false)
                        val dialog = builder.setPositiveButton(2132018298, PermissionDialogClickListener(fragment, 0))
                        if (showRationale) dialog.setNegativeButton(2132018301, PermissionDialogClickListener(fragment, 1))
                        else dialog.setNegativeButton(2132018302, PermissionDialogClickListener(fragment, 2))
                        val alert = dialog.create()
                        alert.show()
                        fragment.permissionDialog = alert
                    }
                }
            }
        }
    }
}
