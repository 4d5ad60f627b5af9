package app.cleaner.ui

import android.content.Intent
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.attribution.AnalyticsManager
import app.daltetia.BiometricCallback
import com.valrivio.dorvitor.detector.ui.main.smartglasses.SmartGlassesScanActivity
import com.valrivio.dorvitor.detector.ui.main.wifi.WifiScanActivity
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs one UI action chosen by caseId. Any id outside 0 to 8 falls through to quickScan.
 */
class ToolsActionLambda(val fragment: ToolsFragment, val caseId: Int) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            0 -> {
                // Resets the error and the failed-attempt count to 0. copy keeps every other
                // unlock field, and update applies the change atomically.
                fragment.toolsViewModel.unlockState.update { it.copy(errorMessage = null, failedAttempts = 0) }
            }
            1 -> {
                AnalyticsManager.capture("tools_camera_scanner_opened")
                fragment.startActivity(Intent(fragment.requireContext(), WifiScanActivity::class.java))
            }
            2 -> {
                AnalyticsManager.capture("smart_glasses_scan_opened")
                fragment.startActivity(Intent(fragment.requireContext(), SmartGlassesScanActivity::class.java))
            }
            3 -> {
                val vm0 = fragment.toolsViewModel
                // Skips the launch while a scan is already running, so repeated taps don't start
                // parallel scans.
                if (!vm0.scanState.value.isScanning) {
                    vm0.viewModelScope.launch(block = ScanFilesUseCase(vm0, null))
                }
            }
            4 -> {
                val vm1 = fragment.toolsViewModel
                vm1.runAction("tools_storage_cleanup_smart", d0.g0_2(9), SmartCleanUseCase(vm1, null))
            }
            5 -> {
                val vm2 = fragment.toolsViewModel
                vm2.runAction("tools_storage_cleanup_caches", d0.g0_2(8), ClearCachesUseCase(vm2, null))
            }
            6 -> {
                val vm3 = fragment.toolsViewModel
                vm3.runAction("tools_storage_cleanup_exports", d0.g0_2(7), ClearExportsUseCase(vm3, null))
            }
            7 -> {
                val vm4 = fragment.toolsViewModel
                // Launches directly, without runAction. Case 8 reaches this only after biometric
                // authentication succeeds.
                vm4.viewModelScope.launch(block = ClearVaultUseCase(vm4, null))
            }
            8 -> {
                val activity: FragmentActivity? = fragment.requireActivity()
                if (activity != null) {
                    val helper = fragment.toolsViewModel.biometricHelper
                    // on successful authentication the action of case 7 runs
                    val onSuccess = ToolsActionLambda(fragment, 7)
                    val onFail = d0.g0_2(2)
                    val ctx = helper.context
                    // The main executor delivers the authentication callbacks on the main thread.
                    val executor = ContextCompat.getMainExecutor(ctx)
                    val authCallback = BiometricCallback(helper, onSuccess, onFail)
                    val prompt = BiometricPrompt(activity, executor, authCallback)
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle(ctx.getString(2132018614))
                        .setSubtitle(ctx.getString(2132018613))
                        .setNegativeButtonText(ctx.getString(2132018612))
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .build()
                    prompt.authenticate(promptInfo)
                }
            }
            else -> {
                // Covers every caseId not matched above.
                fragment.toolsViewModel.quickScan()
            }
        }
    }
}
