/*
 * Builds dependencies for workers and the app: NotificationProvider assembles a
 * NotificationService from a worker's application context, a NotificationManagerCompat and a
 * NotificationBuilder, and the companion derives a coroutine scope from the App's scope. The two
 * provide methods differ only in the worker type they accept.
 */
package app.worker.tasks

import com.valrivio.dorvitor.detector.notifications.NotificationBuilder as NotificationChannelFactory
import com.valrivio.dorvitor.detector.notifications.NotificationService
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.worker.ScanBluetoothWorker
import com.valrivio.dorvitor.detector.worker.TrialRenewalReminderWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class WorkerFactory {
    object NotificationProvider {

        @JvmStatic
        fun provideWithWorker(worker: ScanBluetoothWorker): NotificationService {
            // Both contexts come from applicationContext, so the service and the manager share the
            // application context rather than the worker's own.
            val workerContext: Context = worker.applicationContext
            val appContext: Context = worker.applicationContext
            val workerManager = NotificationManagerCompat.from(appContext)
            val workerNotificationProxy = NotificationChannelFactory(appContext)
            return NotificationService(workerContext, workerManager, workerNotificationProxy)
        }

        @JvmStatic
        fun provideWithWorker2(worker: TrialRenewalReminderWorker): NotificationService {
            val workerContext: Context = worker.applicationContext
            val appContext: Context = worker.applicationContext
            val workerManager = NotificationManagerCompat.from(appContext)
            val workerNotificationProxy = NotificationChannelFactory(appContext)
            return NotificationService(workerContext, workerManager, workerNotificationProxy)
        }
    }

    companion object {
        @JvmStatic
        fun provideApplicationScope(app: App): CoroutineScope {
            // Adding Dispatchers.Main replaces the dispatcher in app.scope's context but keeps its
            // other elements, such as any Job, so cancelling the app scope also cancels coroutines
            // launched here; each call returns a new scope object.
            val parent: CoroutineScope = CoroutineScope(app.scope.coroutineContext + Dispatchers.Main)
            return parent
        }
    }
}
