package B9

import android.util.Log
import app.attribution.AdaptyManager
import app.attribution.PaywallPreloader
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import support.KotlinSupport

/**
 * Ends one critical placement fetch of start-up. A paywall with a view configuration has that
 * configuration loaded and cached by PaywallPreloader, which resumes cont with true (false when
 * the configuration fails). A failed fetch, or a paywall without a view configuration, resumes
 * cont with false.
 */
class PlacementCallback(
    private val placementId: String,
    private val cont: Continuation<Boolean>,
) : (Result<Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>>) -> Unit {
    override fun invoke(result: Result<Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>>) {
        val (paywall, products) = result.getOrElse { error ->
            Log.w("AdaptyManager", "Preload failed for paywall $placementId", error)
            cont.resume(false)
            return
        }
        if (!paywall.hasViewConfiguration()) {
            cont.resume(false)
            return
        }
        val preloader = PaywallPreloader(placementId, paywall, products, cont)
        // PaywallPreloader reads the unboxed result: the configuration, or a failure.
        AdaptyManager.loadViewConfiguration(paywall, AdaptyManager.mediumTimeout) { outcome ->
            preloader.invoke(outcome.getOrElse(KotlinSupport::createFailure))
        }
    }
}
