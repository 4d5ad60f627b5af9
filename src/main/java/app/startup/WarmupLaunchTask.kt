package app.startup

import com.valrivio.dorvitor.detector.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun runWarmupLaunch(app: App) {
    // Returns at once; the scope has no parent, so nothing awaits or cancels this work.
    CoroutineScope(Dispatchers.IO).launch { warmupLaunch(app) }
}

/**
 * The deferred launch work. Each task runs on its own, so a failure is logged and the next one
 * still runs: Adapty warmup (attribution, profile, critical paywalls), the premium status
 * refresh, then the one-time person property migration.
 */
internal suspend fun warmupLaunch(app: App) {
    runDeferredStartupTask(app, "adapty_warmup") { runAdaptyWarmup(app) }
    runDeferredStartupTask(app, "refresh_premium_status") { refreshPremiumStatus(app) }
    runDeferredStartupTask(app, "person_props_migration") { runPersonPropsMigration(app) }
}
