/*
 * Checks a PIN against the stored hash and, when it matches, loads hidden photos into the view
 * model's pinState and starts a scan. Before verifying, it refuses entry while a lockout is active
 * and reports when no PIN has been stored. A wrong PIN records a failed attempt and, if that
 * yields a lockout, launches HiddenPhotosCountdownAction in viewModelScope, so the countdown
 * outlives this call.
 */
package app.cleaner.ui

import androidx.lifecycle.viewModelScope
import app.attribution.AnalyticsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.daltetia.VerifyPinCoroutine
import com.valrivio.dorvitor.detector.R

class UnlockPhotosAction(
    private val viewModel: ToolsViewModel,
    private val pin: String
) {
    suspend operator fun invoke() {
        val repository = viewModel.dalteTiaRepository
        val state = viewModel.pinState
        val helper = viewModel.biometricHelper

        // An active lockout returns before verification, so PINs entered during it are neither
        // checked nor counted as failures.
        if (helper.getRemainingLockoutSeconds() > 0) {
            state.update {
                it.copy(
                    errorResId = R.string.tools_hidden_photos_error_incorrect_pin,
                    lockoutRemainingSeconds = helper.getRemainingLockoutSeconds()
                )
            }
            // Start countdown immediately
            viewModel.viewModelScope.launch {
                HiddenPhotosCountdownAction(viewModel).invoke()
            }
            return
        }

        if (!repository.prefs.contains("pin_hash")) {
            state.update { it.copy(errorResId = R.string.tools_hidden_photos_no_pin_found) }
            return
        }
        // Any exception during verification counts as a non-match and is therefore recorded as a
        // failed attempt.
        val matches = runCatching {
            withContext(Dispatchers.IO) { VerifyPinCoroutine(repository, pin).invoke() }
        }.getOrDefault(false)

        if (matches) {
            helper.clearFailedAttempts()

            // Auto-fix: If biometric is enabled but encrypted_pin is missing, recreate it
            if (helper.prefs.getBoolean("biometric_enabled", false) && helper.prefs.getString(
                    "encrypted_pin", null
                ) == null
            ) {
                helper.storeEncryptedPin(pin)
            }

            // loadHiddenPhotos runs on the caller's dispatcher, not IO. A failure leaves
            // isUnlocked unchanged and shows a generic error, while failed attempts stay cleared.
            runCatching { repository.loadHiddenPhotos() }
                .onSuccess { photos ->
                    AnalyticsManager.capture("tools_hidden_photos_unlocked", mapOf("photo_count" to photos.size))
                    state.update {
                        it.copy(
                            isUnlocked = true,
                            isProcessing = false,
                            photos = photos,
                            statusResId = null,
                            errorResId = null,
                            lockoutRemainingSeconds = 0
                        )
                    }
                    viewModel.startScan()
                }
                .onFailure {
                    state.update {
                        it.copy(errorResId = R.string.tools_hidden_photos_error_generic)
                    }
                }
        } else {
            // Example: if recordFailedAttempt returns 30, the state shows 30 seconds and a
            // countdown starts; a result of 0 shows only the incorrect-PIN error.
            val remaining = helper.recordFailedAttempt()
            state.update {
                it.copy(
                    errorResId = R.string.tools_hidden_photos_error_incorrect_pin,
                    lockoutRemainingSeconds = remaining
                )
            }
            if (remaining > 0) {
                viewModel.viewModelScope.launch {
                    HiddenPhotosCountdownAction(viewModel).invoke()
                }
            }
        }
    }
}
