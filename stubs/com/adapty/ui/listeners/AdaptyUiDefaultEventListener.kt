// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.ui.listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI

/**
 * Events of a paywall view. Subclasses override what they handle; by default a link is opened
 * and every other event is left alone.
 */
open class AdaptyUiDefaultEventListener {

    open fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        if (action is AdaptyUI.Action.OpenUrl) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            runCatching { context.startActivity(intent) }
        }
    }

    /** Return true to retry loading the products. */
    open fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean = false

    open fun onPaywallShown(context: Context) {}

    open fun onPaywallClosed() {}

    open fun onProductSelected(product: AdaptyPaywallProduct, context: Context) {}

    open fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {}

    open fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context) {}

    open fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) {}

    open fun onRenderingError(error: AdaptyError, context: Context) {}

    open fun onRestoreStarted(context: Context) {}

    open fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {}

    open fun onRestoreFailure(error: AdaptyError, context: Context) {}
}
