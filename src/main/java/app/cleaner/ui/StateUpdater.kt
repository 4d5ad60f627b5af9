/*
 * Runs SampledBitmapDecodeLambda on the IO dispatcher and writes its Boolean result into the given
 * Compose state on the caller's context.
 */
package app.cleaner.ui

import androidx.compose.runtime.MutableState
import app.daltetia.DalteTiaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StateUpdater(
    private val repository: DalteTiaRepository
) {
    suspend operator fun invoke(state: MutableState<Boolean>) {
        val saved = withContext(Dispatchers.IO) {
            SampledBitmapDecodeLambda(repository).invoke()
        }
        state.value = saved
    }
}
