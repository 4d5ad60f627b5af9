/*
 * Holds process-wide flags for the in-app messaging flow, along with the teardown step that the
 * billing listener and response handler call on exit. finish always clears launchInProgress, but
 * sets dismissed only when the caller asks for it.
 */
package app.attribution

import android.os.Handler
import android.util.Log
import com.android.billingclient.api.BillingClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// Utility functions to handle Google In-App-Messaging.
object InAppMessagingUtil {
    val launchInProgress = AtomicBoolean(false)
    val dismissed = AtomicBoolean(false)

    // Cancels the pending timeout, updates the state flags and ends the billing connection.
    fun finish(
        handler: Handler,
        timeoutRef: Ref.ObjectRef<Runnable>,
        billingClient: BillingClient,
        dismissMessage: Boolean
    ) {
        // The timeout runnable must be stored in timeoutRef before finish runs. A null element
        // throws UninitializedPropertyAccessException before any flag changes.
        val timeoutRunnable = timeoutRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property timeoutRunnable has not been initialized")
        handler.removeCallbacks(timeoutRunnable)
        if (dismissMessage) {
            dismissed.set(true)
        }
        launchInProgress.set(false)
        // A failure while ending the connection is logged rather than thrown, and the flags above
        // are already updated either way.
        runCatching {
            billingClient.endConnection()
        }.onFailure {
            Log.w("BillingInAppMessaging", "Failed to end billing connection", it)
        }
    }
}
