/*
 * Runs a fresh SecurityCheckScanner on the IO dispatcher and writes its result into the shared
 * Compose state once withContext returns on the caller's context.
 */
package app.securitycheck

import androidx.compose.runtime.MutableState
import com.valrivio.dorvitor.detector.ui.securitycheck.SecurityCheckActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class  SecurityCheckRefresher(
    private val activity: SecurityCheckActivity,
    private val state: MutableState<SecurityCheckState?>,
) {
    suspend fun refresh() {
        state.value = withContext(Dispatchers.IO) { SecurityCheckScanner(activity).scan() }
    }
}
