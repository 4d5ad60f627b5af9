package app.daltetia

import androidx.biometric.BiometricPrompt

/**
 * Prompt callback for the vault: success runs [onSuccess] (which unlocks with the PIN that
 * [helper] keeps), an error or cancel runs [onFail]. A single unrecognised finger keeps the
 * prompt open.
 */
class BiometricCallback(
    val helper: BiometricHelper,
    private val onSuccess: () -> Unit,
    private val onFail: () -> Unit,
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSuccess()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        onFail()
    }
}
