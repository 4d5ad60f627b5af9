/*
 * Unlocks the vault with the PIN that biometricHelper decrypts and writes the outcome into the
 * view model's pinState. Nothing happens when no pin_hash preference exists. A missing decrypted
 * PIN or a rejected unlock sets an error. After a good unlock the failed-attempt count is cleared,
 * hidden photos are loaded into pinState and preview loading starts.
 */
package app.cleaner.ui

import android.util.Log
import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.R
import kotlinx.coroutines.flow.update

internal suspend fun unlockVaultBiometric(viewModel: ToolsViewModel) {
    val repository = viewModel.dalteTiaRepository
    val biometricHelper = viewModel.biometricHelper
    val pinState = viewModel.pinState

    val hasPin = repository.prefs.contains("pin_hash")
    // Without a stored PIN there is nothing to unlock, so it returns with no state change.
    if (!hasPin) return

    val pin = biometricHelper.getDecryptedPin()
    if (pin == null) {
        Log.w("ToolsVM", "unlockVaultBiometric: no stored PIN, falling back to PIN entry")
        pinState.update { current ->
            current.copy(statusResId = null, errorResId = R.string.security_pin_create_error_existing)
        }
        return
    }

    // An error thrown by unlockVault is treated the same as a rejected PIN.
    val verified = runCatching { repository.unlockVault(pin) }.getOrDefault(false)
    if (verified) {
        biometricHelper.clearFailedAttempts()
        runCatching { repository.loadHiddenPhotos() }.onSuccess { photos ->
            AnalyticsManager.capture(
                "tools_hidden_photos_unlocked_biometric",
                mapOf("photo_count" to photos.size),
            )
            pinState.update { current ->
                current.copy(
                    isUnlocked = true,
                    isProcessing = false,
                    photos = photos,
                    statusResId = null,
                    errorResId = null,
                    lockoutRemainingSeconds = 0,
                )
            }
            // Must follow the update above, because the preview loop reads photos from pinState
            // when it starts.
            viewModel.startScan()
        }.onFailure {
            // A photo load failure after a good unlock leaves isUnlocked unchanged and only shows
            // the invalid-PIN error.
            pinState.update { current ->
                current.copy(errorResId = R.string.security_pin_invalid)
            }
        }
        return
    }

    Log.e("ToolsVM", "unlockVaultBiometric: unlockVault failed with decrypted PIN")
    pinState.update { current ->
        current.copy(errorResId = R.string.security_pin_invalid)
    }
}
