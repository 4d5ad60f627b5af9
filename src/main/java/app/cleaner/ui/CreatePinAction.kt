/*
 * Saves a new PIN off the main thread and, on success, turns on biometric unlock when strong
 * biometrics are available, logs an analytics event and marks the PIN as set but locked in the
 * view model's pinState. Only the save itself is wrapped by runCatching, so any exception it
 * throws lands in onFailure, which sets only a generic error.
 */
package app.cleaner.ui

import androidx.biometric.BiometricManager
import app.attribution.AnalyticsManager
import app.daltetia.SavePinCoroutine
import com.valrivio.dorvitor.detector.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class CreatePinAction(
    private val viewModel: ToolsViewModel,
    private val pin: String
) {
    suspend operator fun invoke() {
        val state = viewModel.pinState
        runCatching {
            withContext(Dispatchers.IO) {
                SavePinCoroutine(viewModel.dalteTiaRepository, pin).invoke()
            }
        }.onSuccess {
            // The PIN is also stored encrypted only when strong biometric authentication can
            // succeed right now; otherwise the biometric flag is not written.
            if (BiometricManager.from(viewModel.biometricHelper.context)
                    .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
            ) {
                val helper = viewModel.biometricHelper
                helper.prefs.edit().putBoolean("biometric_enabled", true).apply()
                helper.storeEncryptedPin(pin)
            }
            AnalyticsManager.capture("tools_hidden_photos_pin_created")
            // isUnlocked is forced to false, so creating a PIN leaves the photos locked.
            state.update { currentState ->
                currentState.copy(
                    pinSet = true,
                    isUnlocked = false,
                    isProcessing = false,
                    statusResId = R.string.tools_hidden_photos_status_pin_created,
                    errorResId = null
                )
            }
        }.onFailure {
            state.update { currentState ->
                currentState.copy(errorResId = R.string.tools_hidden_photos_error_generic)
            }
        }
    }
}
