/*
 * Reacts to the billing connection's setup result by showing in-app messages on the given activity
 * once setup succeeds and the device supports the feature. Every failure branch, a finishing
 * activity and a disconnect end through InAppMessagingUtil.finish, which cancels the timeout held
 * in timeoutRef and closes the connection. On the success path that duty passes to
 * InAppMessageResponseHandler, which calls finish when the message result arrives. The
 * dismissMessage flag differs by branch: it is true when billing answered with a non-OK code, and
 * false when the activity is gone or an exception or disconnect occurred.
 */
package app.attribution

import android.app.Activity
import android.os.Handler
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import kotlin.jvm.internal.Ref
import app.ui.MainActionHandler

/**
 * Listen for the billing setup and display the in-app message when it's finished.
 *
 * @param billingClient This will be used to check if in-app
 * messaging is supported and to display the in-app message.
 * @param callback The callback that handles the purchase token.
 */
class BillingSetupListener(
    private val activity: Activity,
    private val billingClient: BillingClient,
    private val handler: Handler,
    private val timeoutRef: Ref.ObjectRef<Runnable>,
    private val params: InAppMessageParams,
    private val callback: MainActionHandler
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(
                "BillingInAppMessaging",
                "Billing setup failed: ${billingResult.responseCode} ${billingResult.debugMessage}"
            )
            InAppMessagingUtil.finish(handler, timeoutRef, billingClient, dismissMessage = true)
            return
        }
        // A finishing or destroyed activity cannot host the message, so the flow ends without
        // marking it dismissed.
        if (activity.isFinishing || activity.isDestroyed) {
            InAppMessagingUtil.finish(handler, timeoutRef, billingClient, dismissMessage = false)
            return
        }
        // Check if in-app messaging is supported on the device.
        val inAppMessageSupported = billingClient.isFeatureSupported(
            BillingClient.FeatureType.IN_APP_MESSAGING,
        )
        // A non-OK code from isFeatureSupported means the device cannot show in-app messages, so
        // the flow is closed and marked dismissed.
        if (inAppMessageSupported.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(
                "BillingInAppMessaging",
                "In-app messaging not supported: ${inAppMessageSupported.responseCode} ${inAppMessageSupported.debugMessage}"
            )
            InAppMessagingUtil.finish(handler, timeoutRef, billingClient, dismissMessage = true)
            return
        }
        // Exceptions thrown while launching are caught here so that the timeout is still cancelled
        // and the connection still closed.
        runCatching {
            // Display in-app message.
            val result = billingClient.showInAppMessages(
                activity,
                params,
                InAppMessageResponseHandler(callback, handler, timeoutRef, billingClient)
            )
            // On an OK result finish is not called here, because the response handler calls it
            // later.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.w(
                    "BillingInAppMessaging",
                    "showInAppMessages failed: ${result.responseCode} ${result.debugMessage}"
                )
                InAppMessagingUtil.finish(handler, timeoutRef, billingClient, dismissMessage = true)
            }
        }.onFailure {
            Log.w("BillingInAppMessaging", "Billing in-app messaging failed to launch.", it)
            InAppMessagingUtil.finish(handler, timeoutRef, billingClient, dismissMessage = false)
        }
    }

    /**
     * A disconnect before any result arrives ends the flow without marking it dismissed.
     */
    override fun onBillingServiceDisconnected() {
        Log.w("BillingInAppMessaging", "Billing service disconnected before in-app messaging.")
        InAppMessagingUtil.finish(handler, timeoutRef, billingClient, dismissMessage = false)
    }
}
