package app.attribution

import android.os.Handler
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.InAppMessageResult.InAppMessageResponseCode
import kotlin.jvm.internal.Ref
import app.ui.MainActionHandler

/**
 * Handles the in-app message response.
 *
 * @param billingClient This will be used to end the billing connection.
 * @param callback The callback that handles the purchase token.
 */
class InAppMessageResponseHandler(
    private val callback: MainActionHandler,
    private val handler: Handler,
    private val timeoutRef: Ref.ObjectRef<Runnable>,
    private val billingClient: BillingClient
) : InAppMessageResponseListener {
    /**
     * Invoked with the result of the in-app message.
     * @param result [InAppMessageResult] which contains the purchase token when the
     * subscription status was updated.
     */
    override fun onInAppMessageResponse(result: InAppMessageResult) {
        when (result.responseCode) {
            InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED -> {
                // The purchase token is passed on only for a subscription status update.
                callback.invoke(result.purchaseToken)
            }

            InAppMessageResponseCode.NO_ACTION_NEEDED -> {
                // Nothing to handle.
            }

            else -> {
                // Any other code is logged but never reaches the callback.
                Log.w(
                    "BillingInAppMessaging",
                    "In-app messaging response: ${result.responseCode}"
                )
            }
        }
        // This runs for every response code. It cancels the timeout, marks the message dismissed
        // and ends the billing connection, so the client is not usable afterwards.
        InAppMessagingUtil.finish(handler, timeoutRef, billingClient, dismissMessage = true)
    }
}
