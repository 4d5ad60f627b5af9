package app.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment
import kotlinx.coroutines.launch

class PermissionDialogCallback(val host: Fragment, val permissions: Array<String>, val kind: Int) : o5.b_2() {
    /**
     * The old dialog is dismissed and cleared first so no stale reference outlives it.
     */
    override fun b() {
        when (kind) {
            0 -> {
                val fragment = host as OnboardingModernScanFragment
                fragment.permissionDialog?.dismiss()
                fragment.permissionDialog = null
                fragment.awaitingPermission = false
                // The scan starts only while the fragment is still attached.
                if (fragment.isAdded) {
                    fragment.startScan()
                }
            }
            else -> {
                val fragment = host as OnboardingStep4Fragment
                fragment.permissionDialog?.dismiss()
                fragment.permissionDialog = null
                // Runs in lifecycleScope, so it is cancelled when the fragment's lifecycle ends.
                fragment.lifecycleScope.launch { fragment.bluetoothEnableRequest() }
            }
        }
    }

    override fun a(str: String) {
        when (kind) {
            0 -> {
                val fragment = host as OnboardingModernScanFragment
                if (fragment.isAdded) {
                    val activity = fragment.activity
                    // showRationale picks between two sets of title, message and button texts.
                    val showRationale = activity != null && permissions.any { A1.c_2.g(activity, it) }
                    val ctx = fragment.context
                    if (ctx != null) {
                        // Any dialog already shown is dismissed before the new one replaces the
                        // stored reference, so only one is tracked.
                        fragment.permissionDialog?.dismiss()
                        val builder = F7.b_2(ctx)
                        val titleRes = if (showRationale) 2132018300 else 2132018304
                        builder.g(titleRes)
                        val messageRes = if (showRationale) 2132018299 else 2132018303
                        builder.a_2.f = builder.a_2.a.getText(messageRes)
                        builder.a_2.k = false
                        val dialog = builder.b(2132018298, ScanDialogClickListener(fragment, 0))
                        if (showRationale) dialog.d(2132018301, ScanDialogClickListener(fragment, 1))
                        else dialog.d(2132018302, ScanDialogClickListener(fragment, 2))
                        val alert = dialog.create()
                        alert.show()
                        fragment.permissionDialog = alert
                    }
                }
            }
            else -> {
                val fragment = host as OnboardingStep4Fragment
                // A missing binding ends here before any view is touched.
                val binding = fragment.binding ?: return
                binding.positiveButton.setEnabled(true)
                binding.headerLayout.setVisibility(0)
                binding.titleText.setText(fragment.getString(2132018123))
                if (fragment.isAdded) {
                    val activity = fragment.activity
                    val showRationale = activity != null && permissions.any { A1.c_2.g(activity, it) }
                    // Binding is read again because it may have been cleared since the first read.
                    val currentBinding = fragment.binding ?: return
                    if (fragment.isAdded) {
                        currentBinding.positiveButton.setEnabled(true)
                        fragment.permissionDialog?.dismiss()
                        val builder = F7.b_2(fragment.requireContext())
                        builder.g(if (showRationale) 2132018300 else 2132018304)
                        builder.a_2.f = builder.a_2.a.getText(if (showRationale) 2132018299 else 2132018303)
                        builder.a_2.k = false
                        val dialog = builder.b(2132018298, PermissionDialogClickListener(fragment, 0))
                        if (showRationale) dialog.d(2132018301, PermissionDialogClickListener(fragment, 1))
                        else dialog.d(2132018302, PermissionDialogClickListener(fragment, 2))
                        val alert = dialog.create()
                        alert.show()
                        fragment.permissionDialog = alert
                    }
                }
            }
        }
    }
}
