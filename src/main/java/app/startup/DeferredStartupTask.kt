/*
 * Runs a named startup block and logs anything it throws as a warning instead of passing the error
 * on.
 */
package app.startup

import android.util.Log
import com.valrivio.dorvitor.detector.App

internal suspend fun runDeferredStartupTask(app: App, taskName: String, block: suspend () -> Unit) {
    runCatching {
        block()
    }.onFailure { error ->
        Log.w(app.tag, "Deferred startup task '$taskName' failed", error)
    }
}
