package app.startup

import androidx.lifecycle.ProcessLifecycleOwner
import app.lifecycle2.LifecycleCallbacks
import com.valrivio.dorvitor.detector.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runAnalyticsStartup(app: App) {
    // The caller suspends until observer setup on IO finishes.
    withContext(Dispatchers.IO) { provideLifecycleObservers(app) }
}

/**
 * Registers the app's lifecycle observer for analytics: on each process start it captures
 * "Application Opened" once a day. Observers can only be added on the main thread.
 */
internal suspend fun provideLifecycleObservers(app: App) = withContext(Dispatchers.Main) {
    ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleCallbacks(app))
}
