package app.cancelflow

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.attribution.AdaptyManager
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the placement's paywall and its view configuration and renders it into the dialog's
 * container. A failed load runs TestingPaywallFailedCoroutine, which reports it and closes the
 * dialog.
 */
class PlacementPaywallJob(val placementId: String, val dialog: PlacementPaywallFragment) {

    fun run() {
        AdaptyManager.fetchPaywall(placementId) { loaded ->
            loaded.onSuccess { (paywall, products) ->
                AdaptyManager.loadViewConfiguration(paywall, AdaptyManager.shortTimeout) { configured ->
                    configured.onSuccess { render(paywall, products, it) }.onFailure(::fail)
                }
            }.onFailure(::fail)
        }
    }

    private fun render(paywall: AdaptyPaywall, products: List<AdaptyPaywallProduct>, configuration: AdaptyUI.LocalizedViewConfiguration) {
        // A result that arrives after the dialog is gone is dropped.
        if (!dialog.isAdded) return
        dialog.loadingView?.visibility = View.GONE
        val paywallView = AdaptyUI.getPaywallView(dialog.requireActivity(), configuration, products, PaywallEventListener(dialog, paywall))
        dialog.container?.apply {
            removeAllViews()
            addView(paywallView)
            visibility = View.VISIBLE
        }
    }

    private fun fail(error: Throwable) {
        if (!dialog.isAdded) return
        // An Adapty error is described by its code; any other failure by its own message.
        val message = (error as? AdaptyError)?.adaptyErrorCode?.let(AdaptyManager::describeError)
            ?: error.message ?: error.toString()
        dialog.viewLifecycleOwner.lifecycleScope.launch(
            block = TestingPaywallFailedCoroutine(message, dialog, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
