/*
 * Exposes MeasurementManager calls as suspend functions. Each call that reaches the manager passes
 * a DetectionListWorker(0) and an OutcomeReceiverAdapter that wraps the coroutine's continuation,
 * so the coroutine resumes only once the platform reports back.
 */
package ads.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.receiver.OutcomeReceiverAdapter
import kotlinx.coroutines.suspendCancellableCoroutine

class AdMeasurementClient(context: Context) {
    /**
     * Looked up once from the Context passed to the constructor, and reused by every call on this
     * instance.
     */
    private val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    /**
     * The status value reaches the caller through the adapter, which resumes the continuation with
     * the manager's result.
     */
    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { cont ->
        measurementManager.getMeasurementApiStatus(DetectionListWorker(0), OutcomeReceiverAdapter(cont))
    }

    suspend fun registerWebSource(request: ReflectionCache) {
        suspendCancellableCoroutine<Any> {
            MeasurementRequests.buildWebSourceRequest()
        }
    }

    suspend fun registerWebTrigger(request: WebTriggerRegistration) {
        suspendCancellableCoroutine<Any> {
            MeasurementRequests.buildWebTriggerRequest()
        }
    }

    suspend fun deleteRegistrations(deletionRequest: CategoryStyle) {
        suspendCancellableCoroutine<Any> {
            MeasurementRequests.buildDeletionRequest()
        }
    }

    /**
     * Registers an attribution source for the given URI and input event.
     */
    suspend fun registerSource(uri: Uri, event: InputEvent?) {
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerSource(uri, event, DetectionListWorker(0), OutcomeReceiverAdapter(cont))
        }
    }

    /**
     * Registers an attribution trigger for the given URI.
     */
    suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerTrigger(uri, DetectionListWorker(0), OutcomeReceiverAdapter(cont))
        }
    }
}
