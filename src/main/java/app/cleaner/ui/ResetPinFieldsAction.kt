/*
 * When a PIN is given, animates timer to 0 and only after that suspending animation returns clears
 * both inputs and the error flag; with a null PIN it does nothing.
 */
package app.cleaner.ui

import androidx.compose.runtime.MutableState
import app.motion.Animatable2
import app.motion.AnimationSpecs

class ResetPinFieldsAction(
    private val pin: String?,
    private val timer: Animatable2,
    private val pinInput: MutableState<String>,
    private val confirmInput: MutableState<String>,
    private val errorState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (pin != null) {
            val spec = AnimationSpecs.spring(10000f, null)
            timer.animateTo(0f, spec, 3000f)
            pinInput.value = ""
            confirmInput.value = ""
            errorState.value = false
        }
    }
}
