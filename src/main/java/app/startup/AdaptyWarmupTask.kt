/*
 * Runs the Adapty startup step by fetching the install referrer first and then warming Adapty on
 * the IO dispatcher. Each step catches and logs its own failure, so a referrer failure does not
 * stop the warmup.
 */
package app.startup

import android.util.Log
import app.attribution.AdaptyManager
import com.valrivio.dorvitor.detector.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun runAdaptyWarmup(app: App) {
    val tag = app.tag
    runCatching {
        app.attributionManager.fetchInstallReferrer()
    }.onFailure { error ->
        Log.e(tag, "Failed to sync attribution before Adapty warmup", error)
    }

    runCatching {
        // Only the caller that flips the flag from false to true runs the warmup. The flag stays
        // true if the warmup fails, so the warmup is not retried.
        if (app.activated.compareAndSet(false, true)) {
            withContext(Dispatchers.IO) { adaptyWarmup(app) }
        }
    }.onFailure { error ->
        Log.e(tag, "Failed to warm Adapty caches", error)
    }
}

/**
 * Warms Adapty's caches: the profile (which also sets AdaptyManager.profileState), then the
 * critical paywalls, which completes AdaptyManager.criticalPaywallsReady.
 */
internal suspend fun adaptyWarmup(app: App) = coroutineScope {
    AdaptyManager.fetchProfile()
    criticalPaywallPreloader(app)
}
