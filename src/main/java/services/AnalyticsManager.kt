package services

import android.content.Context
import android.os.Bundle
import app.attribution.LogPurchaseAction
import app.attribution.AnalyticsManager as Analytics

/**
 * The checkout and purchase events of the onboarding paywall, sent through the app's analytics
 * (app.attribution.AnalyticsManager).
 */
object AnalyticsManager {
    fun logEvent(event: String, properties: Map<String, Any?>) = Analytics.capture(event, properties)

    fun logCheckoutStarted(context: Context, plan: String, price: Double, currency: String) =
        Analytics.trackEvent(context, "begin_checkout", mapOf("plan_type" to plan, "value" to price, "currency" to currency))

    suspend fun logPurchase(context: Context, plan: String, amount: Double, currency: String) {
        val params = Bundle().apply {
            putString("plan_type", plan)
            putDouble("value", amount)
            putString("currency", currency)
        }
        LogPurchaseAction(context, amount, params, currency, plan, plan)()
    }

    fun logPurchaseError(context: Context, message: String, plan: String) =
        Analytics.trackPurchaseFailed(context, message, plan)
}
