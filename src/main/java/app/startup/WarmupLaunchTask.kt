package app.startup

import com.valrivio.dorvitor.detector.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun runWarmupLaunch(app: App) {
    // Returns at once; the scope has no parent, so nothing awaits or cancels this work.
    CoroutineScope(Dispatchers.IO).launch { warmupLaunch(app) }
}
