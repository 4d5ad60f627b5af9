/*
 * Handles a submitted PIN in one of two modes. Unlock passes any four-character entry straight to
 * onUnlock. Create needs the same four characters typed twice. Entries shorter than four
 * characters change nothing.
 */
package app.cleaner.ui

import androidx.compose.runtime.MutableState

class PinEntryAction(
    private val mode: PinMode,
    private val onUnlock: (String) -> Unit,
    private val pinInput: MutableState<String>,
    private val isConfirming: MutableState<Boolean>,
    private val confirmInput: MutableState<String>
) {
    suspend operator fun invoke() {
        val pin = pinInput.value
        if (mode == PinMode.UNLOCK && pin.length == 4) {
            onUnlock(pin)
            pinInput.value = ""
        } else if (mode == PinMode.CREATE) {
            // The first complete entry in create mode only switches to the confirm step; onUnlock
            // is not called yet.
            if (!isConfirming.value && pin.length == 4) {
                isConfirming.value = true
            } else if (isConfirming.value) {
                val confirmPin = confirmInput.value
                if (confirmPin.length == 4) {
                    // Example: pin 1234 with confirm 1234 calls onUnlock and resets every field.
                    // Confirm 1243 clears only the confirmation, so the user retypes it.
                    if (pin == confirmPin) {
                        onUnlock(pin)
                        pinInput.value = ""
                        confirmInput.value = ""
                        isConfirming.value = false
                    } else {
                        confirmInput.value = ""
                    }
                }
            }
        }
    }
}
