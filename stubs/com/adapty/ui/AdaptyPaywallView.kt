// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.ui

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.adapty.utils.AdaptyResult

/**
 * A plain paywall: the paywall's name, one button per product (tapping it runs the purchase
 * and reports to the listener) and a close button.
 */
class AdaptyPaywallView internal constructor(
    private val activity: Activity,
    viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
    products: List<AdaptyPaywallProduct>?,
    private val listener: AdaptyUiDefaultEventListener,
) : FrameLayout(activity) {

    private val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(column)
        column.addView(TextView(activity).apply { text = viewConfiguration.paywall.name })
        if (products != null) {
            addProducts(products)
        } else {
            Adapty.getPaywallProducts(viewConfiguration.paywall) { result ->
                when (result) {
                    is AdaptyResult.Success -> addProducts(result.value)
                    is AdaptyResult.Error -> listener.onLoadingProductsFailure(result.error, activity)
                }
            }
        }
        column.addView(Button(activity).apply {
            text = activity.getString(android.R.string.cancel)
            setOnClickListener { listener.onActionPerformed(AdaptyUI.Action.Close, activity) }
        })
    }

    private fun addProducts(products: List<AdaptyPaywallProduct>) {
        products.forEach { product ->
            column.addView(Button(activity).apply {
                text = "${product.vendorProductId}  ${product.price.localizedString}"
                setOnClickListener { purchase(product) }
            })
        }
    }

    private fun purchase(product: AdaptyPaywallProduct) {
        listener.onProductSelected(product, activity)
        listener.onPurchaseStarted(product, activity)
        Adapty.makePurchase(activity, product) { result ->
            when (result) {
                is AdaptyResult.Success -> listener.onPurchaseFinished(result.value, product, activity)
                is AdaptyResult.Error -> listener.onPurchaseFailure(result.error, product, activity)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener.onPaywallShown(activity)
    }
}
