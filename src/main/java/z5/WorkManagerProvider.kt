package z5

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory

/**
 * Hands out the app's WorkManager. config (the app's worker factory, work.WorkConfiguration) must
 * be set before workManager is first read: WorkManager is then initialised with it unless
 * something already initialised it.
 */
class WorkManagerProvider(private val context: Context) {
    lateinit var config: WorkerFactory

    val workManager: WorkManager by lazy {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(config).build())
        }
        WorkManager.getInstance(context)
    }
}
