package app.startup

import com.valrivio.dorvitor.detector.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runAnalyticsStartup(app: App) {
    // The caller suspends until observer setup on IO finishes.
    withContext(Dispatchers.IO) { provideLifecycleObservers(app) }
}
