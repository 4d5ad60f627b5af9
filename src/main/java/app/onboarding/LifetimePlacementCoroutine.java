package app.onboarding;

import app.attribution.AdaptyManager;
import com.adapty.models.AdaptyPlacementFetchPolicy;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine for "lifetime-offer-placement". It is launched by loadLifetimePlacement after that
 * method has already published the cached or empty state.
 */
public final class LifetimePlacementCoroutine extends na.i_2 implements Function2 {
    public final boolean forceReload;
    public final boolean hasCachedPlacement;
    public final PaywallViewModel viewModel;

    public LifetimePlacementCoroutine(final boolean forceReload, final PaywallViewModel viewModel, final boolean hasCachedPlacement, final la.d_2 continuation) {
        super(2, continuation);
        this.forceReload = forceReload;
        this.viewModel = viewModel;
        this.hasCachedPlacement = hasCachedPlacement;
    }

    @Override
    public final la.d_2 create(final Object value, final la.d_2 continuation) {
        final boolean hasCachedPlacement = this.hasCachedPlacement;
        return new LifetimePlacementCoroutine(this.forceReload, this.viewModel, hasCachedPlacement, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((LifetimePlacementCoroutine) create((Qb.z_2) p1, (la.d_2) p2)).invokeSuspend(ia.A_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ma.a coroutineSuspended = ma.a.COROUTINE_SUSPENDED;
        za.K_2.k0(result);
        final boolean forceReload = this.forceReload;
        // forceReload revalidates with the server. Otherwise ReturnCacheDataElseLoad is used,
        // which loads only when no cached data exists.
        final AdaptyPlacementFetchPolicy adaptyPlacementFetchPolicy = forceReload ? AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData : AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad;
        final AdaptyManager instance = AdaptyManager.INSTANCE;
        final String placementId = "lifetime-offer-placement";
        // Selector 2. hasCachedPlacement records whether loadLifetimePlacement found a cached
        // paywall and published it as ContentState.
        final PaywallLoadHandler handler = new PaywallLoadHandler(this.viewModel, this.hasCachedPlacement, 2);
        AdaptyManager.fetchPaywallWithDefaults (
                placementId,
                adaptyPlacementFetchPolicy,
                handler,
                4);

        return ia.A_2.a;
    }
}
