package app.ui

import android.os.Handler
import android.os.Looper
import app.attribution.BillingSetupListener
import app.attribution.InAppMessagingUtil
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.PendingPurchasesParams
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import kotlin.jvm.internal.Ref

/**
 * The main screen's posted steps. Kind 0 runs the start-up prompts once initialization is done,
 * kind 1 asks again for an initialization that had to wait, and any other kind shows Google Play's
 * billing in-app messages.
 */
class MainActivityTask(
    private val activity: MainActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.runStartupPrompts()
            1 -> activity.initializeApp()
            else -> showInAppMessages()
        }
    }

    private fun showInAppMessages() {
        // One attempt at a time, and none after a message was dismissed.
        if (InAppMessagingUtil.dismissed.get() || !InAppMessagingUtil.launchInProgress.compareAndSet(false, true)) {
            return
        }
        val handler = activity.handler ?: Handler(Looper.getMainLooper()).also { activity.handler = it }
        val billingClient =
            BillingClient.newBuilder(activity)
                .setListener { _, _ -> }
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
        val timeoutRef = Ref.ObjectRef<Runnable>()
        // The timeout ends an attempt whose billing connection never answers.
        timeoutRef.element = Runnable { InAppMessagingUtil.finish(handler, timeoutRef, billingClient, dismissMessage = false) }
        handler.postDelayed(timeoutRef.element, IN_APP_MESSAGE_TIMEOUT_MS)
        val params =
            InAppMessageParams.newBuilder()
                .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                .build()
        billingClient.startConnection(
            BillingSetupListener(activity, billingClient, handler, timeoutRef, params, MainActionHandler(activity, 2)),
        )
    }

    companion object {
        const val IN_APP_MESSAGE_TIMEOUT_MS = 10_000L
    }
}
