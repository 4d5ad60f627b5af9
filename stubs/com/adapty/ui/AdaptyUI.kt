// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.ui

import android.app.Activity
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval

/** Renders paywalls. */
object AdaptyUI {

    /** The layout of a paywall, ready to render. */
    class LocalizedViewConfiguration(val paywall: AdaptyPaywall)

    /** Settings of the cache for paywall images and videos. */
    class MediaCacheConfiguration

    /** A user action on a paywall view. */
    sealed class Action {
        object Close : Action()
        class OpenUrl(val url: String) : Action()
        class Custom(val customId: String) : Action()
    }

    fun getViewConfiguration(
        paywall: AdaptyPaywall,
        loadTimeout: TimeInterval,
        callback: ResultCallback<LocalizedViewConfiguration>,
    ) {
        if (paywall.hasViewConfiguration()) {
            callback.onResult(AdaptyResult.Success(LocalizedViewConfiguration(paywall)))
        } else {
            callback.onResult(AdaptyResult.Error(AdaptyError(AdaptyErrorCode.WRONG_PARAMETER, "Paywall ${paywall.name} has no view configuration")))
        }
    }

    /** A view of the paywall; null products are looked up from the paywall. */
    fun getPaywallView(
        activity: Activity,
        viewConfiguration: LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>?,
        eventListener: AdaptyUiDefaultEventListener,
    ): AdaptyPaywallView = AdaptyPaywallView(activity, viewConfiguration, products, eventListener)
}
