package app.startup

import android.content.Context
import com.valrivio.dorvitor.detector.App
import kotlinx.coroutines.launch
import app.attribution.AnalyticsManager

/**
 * Launches initialisation with the application context on the analytics manager's scope.
 */
fun adaptyActivation(app: App) {
    val context: Context = app
    val applicationContext = context.applicationContext
    // This returns at once, and initialize runs later on the manager's scope, not the caller's.
    AnalyticsManager.scope.launch { AnalyticsManager.initializeSdks(applicationContext) }
}
