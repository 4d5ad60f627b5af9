package app.worker.tasks

import app.dispatch.NotificationCompatManager
import app.dispatch.NotificationChannelFactory
import app.dispatch.NotificationService
import android.content.Context
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.worker.BackgroundScanResultWorker
import com.valrivio.dorvitor.detector.worker.TrialRenewalReminderWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class WorkerFactory {
    object NotificationProvider {

        @JvmStatic
        fun provideWithWorker(worker: BackgroundScanResultWorker): NotificationService {
            val workerContext: Context = worker.applicationContext
            val appContext: Context = worker.applicationContext
            val workerManager = NotificationCompatManager(appContext)
            val workerNotificationProxy = NotificationChannelFactory(appContext)
            return NotificationService(workerContext, workerManager, workerNotificationProxy)
        }

        @JvmStatic
        fun provideWithWorker2(worker: TrialRenewalReminderWorker): NotificationService {
            val workerContext: Context = worker.applicationContext
            val appContext: Context = worker.applicationContext
            val workerManager = NotificationCompatManager(appContext)
            val workerNotificationProxy = NotificationChannelFactory(appContext)
            return NotificationService(workerContext, workerManager, workerNotificationProxy)
        }
    }

    companion object {
        @JvmStatic
        fun provideApplicationScope(app: App): CoroutineScope {
            // Any Job in app.scope is kept, so cancelling it also cancels work launched here.
            // Dispatchers.Main replaces any dispatcher it carried. Without a Job, CoroutineScope()
            // adds a fresh one.
            val parent: CoroutineScope = CoroutineScope(app.scope + Dispatchers.Main)
            return parent
        }
    }
}
