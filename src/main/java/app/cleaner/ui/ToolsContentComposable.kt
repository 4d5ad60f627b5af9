/*
 * Builds the tools screen in Compose from the fragment's view model. Case 0 wraps case 1 in
 * MaterialTheme. Any other case collects the scan, storage, PIN and premium flows as state, works
 * out whether biometric unlock may be offered, and passes everything with a fixed set of callbacks
 * to ToolsScreen. Each callback is an action object built with a caseId, so the parameter it fills
 * decides what a tap does, and a new emission on any collected flow recomposes the screen with the
 * new value.
 */
package app.cleaner.ui

import androidx.biometric.BiometricManager
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment

/**
 * caseId=0: themed wrapper around the content of caseId=1.
 * caseId=1: renders ToolsScreen.
 */
class ToolsContentComposable(val fragment: ToolsFragment, val caseId: Int) {
    @Composable
    operator fun invoke() {
        when (caseId) {
            0 -> {
                MaterialTheme {
                    // Builds a new instance with caseId 1 and calls it directly, so the theme
                    // covers every composable ToolsScreen emits.
                    ToolsContentComposable(fragment, 1).invoke()
                }
            }
            else -> {
                // collectAsState subscribes for as long as this composable stays in composition,
                // and reading value makes the block recompose on each emission.
                val state = fragment.getToolsViewModel().scanStateFlow.collectAsState().value
                val storageState = fragment.getToolsViewModel().storageStateFlow.collectAsState().value
                val unlockState = fragment.getToolsViewModel().pinStateFlow.collectAsState().value
                val uiState = fragment.getToolsViewModel().isPremium.collectAsState().value
                // Queried again on every recomposition, so a change in enrolled biometrics shows
                // up the next time the screen recomposes.
                val isBiometricAvailable = BiometricManager.from(fragment.getToolsViewModel().biometricHelper.context)
                    .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                // Both conditions must hold: the device reports strong biometrics ready, and the
                // biometric_enabled preference is true, which defaults to false when never set.
                val canUseBiometric = isBiometricAvailable == BiometricManager.BIOMETRIC_SUCCESS && fragment.getToolsViewModel().biometricHelper.prefs.getBoolean("biometric_enabled", false)
                val tabName = fragment.sharedViewModel.value
                // remember keyed on fragment keeps the same callback objects across recompositions
                // and rebuilds them only for a different fragment, so ToolsScreen is not handed
                // new objects on each pass.
                val onUnlockVault = remember(fragment) { ToolsActionHandler(fragment, 7) }
                val onTogglePinVisibility = remember(fragment) { ToolsActionLambda(fragment, 3) }
                val onDismissPinDialog = remember(fragment) { ToolsActionHandler(fragment, 2) }
                val onToggleVisibility = remember(fragment) { ToolsActionHandler(fragment, 3) }
                val onUnlockVaultClick = remember(fragment) { ToolsActionHandler(fragment, 4) }
                val onBiometricUnlock = remember(fragment) { ToolsActionLambda(fragment, 4) }
                val onCameraScan = remember(fragment) { ToolsActionLambda(fragment, 5) }
                val onSmartGlassesScan = remember(fragment) { ToolsActionLambda(fragment, 6) }
                val onScanFiles = remember(fragment) { ToolsActionHandler(fragment, 5) }
                val onQuickScan = remember(fragment) { ToolsActionHandler(fragment, 6) }
                // ToolsActionLambda case 8 shows the biometric prompt, and case 9 on the next line
                // matches no branch, so that tap locks the hidden photos.
                val onSmartClean = remember(fragment) { ToolsActionLambda(fragment, 8) }
                val onClearCache = remember(fragment) { ToolsActionLambda(fragment, 9) }
                val onClearExports = remember(fragment) { ToolsActionHandler(fragment, 8) }
                val onClearVault = remember(fragment) { ToolsActionHandler(fragment, 0) }
                val onUnlockVaultClick2 = remember(fragment) { ToolsActionHandler(fragment, 1) }
                val onTogglePinVisibility2 = remember(fragment) { ToolsActionLambda(fragment, 0) }
                val onDismissPinDialog2 = remember(fragment) { ToolsActionLambda(fragment, 1) }
                val onUnlockVaultClick3 = remember(fragment) { ToolsActionLambda(fragment, 2) }
                // Arguments are positional, so their order must match ToolsScreen's parameter list
                // exactly; the lockout seconds are also passed on their own, apart from
                // unlockState.
                ToolsScreen(
                    state,
                    storageState,
                    unlockState,
                    tabName,
                    uiState,
                    onUnlockVault,
                    onTogglePinVisibility,
                    onDismissPinDialog,
                    onToggleVisibility,
                    onUnlockVaultClick,
                    onBiometricUnlock,
                    onCameraScan,
                    onSmartGlassesScan,
                    onScanFiles,
                    onQuickScan,
                    onSmartClean,
                    onClearCache,
                    onClearExports,
                    onClearVault,
                    onUnlockVaultClick2,
                    onTogglePinVisibility2,
                    onDismissPinDialog2,
                    onUnlockVaultClick3,
                    canUseBiometric,
                    unlockState.lockoutRemainingSeconds
                )
            }
        }
    }
}
