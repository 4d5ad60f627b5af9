/*
 * Wraps a suspending cleanup task with UI state. It marks storage as processing and runs a
 * simulated progress animation alongside the task. When the task completes, progress jumps to 1
 * and the overview is reloaded with the result's total bytes. Any Throwable cancels the animation
 * and records an error resource id.
 */
package app.cleaner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import android.util.Log
import security.scan.CleanupResult
import app.attribution.AnalyticsManager

//  Storage cleanup

/**
 * Executes a storage cleanup action: shows in-progress state, performs the
 * cleanup, emits analytics, and reports the freed bytes.
 */
internal suspend fun ToolsViewModel.executeCleanupAction(
    scope: CoroutineScope,
    task: suspend () -> CleanupResult,
    eventName: String,
    eventParams: (CleanupResult) -> Map<String, Any>,
) {
    storageState.update {
        it.copy(
            isProcessing = true,
            cleanupProgress = 0f,
            errorResId = null,
        )
    }

    val progressJob = startProgressAnimation(scope)

    try {
        val result = task()
        // The animation is cancelled before 1 is written, so it cannot pull the bar back down to
        // 0.9 or below.
        progressJob.cancel()

        storageState.update { it.copy(cleanupProgress = 1f) }

        AnalyticsManager.capture(eventName, eventParams(result))

        // Progress stays at 1 for 200 ms before loadStorageOverview runs.
        delay(200)
        loadStorageOverview(result.totalBytes)
    } catch (e: Throwable) {
        progressJob.cancel()
        Log.e("ToolsViewModel", "Storage cleanup failed", e)
        storageState.update {
            it.copy(
                isProcessing = false,
                cleanupProgress = 0f,
                // string resource id
                errorResId = 2132018734,
            )
        }
    }
}
