/*
 * Carries out the tools screen's button actions. The caseId fixed at construction picks what each
 * invoke does: reset the PIN error, open a scan activity, start a security scan, run one of three
 * storage cleanups, unlock the vault, or show a biometric prompt whose success re-enters this
 * class with case 7. Cleanups go through runCleanup, which runs the chosen FileScanner task on the
 * IO dispatcher inside the view model's scope. Cases 1, 2 and 8 call requireContext or
 * requireActivity, which throw if the fragment is not attached.
 */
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import security.scan.CleanupResult
import security.scan.FileScanner

/**
 * Runs one UI action chosen by caseId. Any id outside 0 to 8 falls through to locking the vault.
 */
class ToolsActionLambda(val fragment: ToolsFragment, val caseId: Int) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            0 -> {
                // Clears the error and sets the lockout countdown to zero in one atomic update, so
                // the PIN dialog leaves its locked-out state, while copy keeps every other field
                // of the state.
                fragment.getToolsViewModel().pinState.update { it.copy(errorResId = null, lockoutRemainingSeconds = 0) }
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
                val vm0 = fragment.getToolsViewModel()
                // Skips the call while a scan is already running, so repeated taps do not start a
                // second scan over the same state.
                if (!vm0.scanState.value.isScanning) {
                    vm0.startSecurityScanState(vm0.viewModelScope)
                }
            }
            4 -> {
                val vm1 = fragment.getToolsViewModel()
                runCleanup(vm1, "tools_storage_cleanup_smart") { smartCleanup() }
            }
            5 -> {
                val vm2 = fragment.getToolsViewModel()
                runCleanup(vm2, "tools_storage_cleanup_caches") { clearCaches() }
            }
            6 -> {
                val vm3 = fragment.getToolsViewModel()
                runCleanup(vm3, "tools_storage_cleanup_exports") { clearExports() }
            }
            7 -> {
                val vm4 = fragment.getToolsViewModel()
                // unlockVaultBiometric suspends, so it is launched in the view model's scope,
                // which outlives this action object and is cancelled only when the view model is
                // cleared.
                vm4.viewModelScope.launch { unlockVaultBiometric(vm4) }
            }
            8 -> {
                val activity: FragmentActivity? = fragment.requireActivity()
                if (activity != null) {
                    val helper = fragment.getToolsViewModel().biometricHelper
                    // on successful authentication the action of case 7 runs
                    val onSuccess = ToolsActionLambda(fragment, 7)
                    val onFail = {}
                    val ctx = helper.context
                    // The main-thread executor makes the callback's success and failure handlers
                    // run on the UI thread.
                    val executor = ContextCompat.getMainExecutor(ctx)
                    val authCallback = BiometricCallback(helper, onSuccess, onFail)
                    val prompt = BiometricPrompt(activity, executor, authCallback)
                    // Only strong biometrics are allowed and device credentials are not, which is
                    // why the builder needs a negative button text; build throws without one in
                    // that setup.
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle(ctx.getString(2132018614))
                        .setSubtitle(ctx.getString(2132018613))
                        .setNegativeButtonText(ctx.getString(2132018612))
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .build()
                    // Shows the system prompt and returns at once; the result arrives later
                    // through authCallback, and onFail is an empty lambda, so whatever
                    // BiometricCallback passes to it has no effect here.
                    prompt.authenticate(promptInfo)
                }
            }
            else -> {
                // Covers every caseId not matched above; the screen uses it to lock the vault.
                fragment.getToolsViewModel().lockHiddenPhotos()
            }
        }
    }
}

// Runs one storage cleanup of the view model's FileScanner off the main thread.
private fun runCleanup(viewModel: ToolsViewModel, eventName: String, task: FileScanner.() -> CleanupResult) {
    // The launch returns at once, and the cleanup keeps running in the view model's scope even if
    // the screen that triggered it goes away.
    viewModel.viewModelScope.launch {
        // executeCleanupAction gets the coroutine, a suspending step that runs task with
        // storageCleanupRepository as receiver on the IO dispatcher, the event name, and a mapper
        // from the result to properties; for example, 3 removed files totalling 4096 bytes give
        // freed_bytes=4096 and file_count=3.
        viewModel.executeCleanupAction(this, { withContext(Dispatchers.IO) { viewModel.storageCleanupRepository.task() } }, eventName) { result ->
            mapOf("freed_bytes" to result.totalBytes, "file_count" to result.removedFiles.size)
        }
    }
}
