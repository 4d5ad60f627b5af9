package app.onboarding;

import app.attribution.AdaptyManager;
import com.adapty.models.AdaptyPlacementFetchPolicy;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine that fetches the "in-app" placement, reporting to PaywallLoadHandler with selector 1.
 */
public final class InAppPlacementCoroutine extends na.i_2 implements Function2 {
    public final boolean forceReload;
    public final boolean hasCachedPlacement;
    public final PaywallViewModel viewModel;

    public InAppPlacementCoroutine(
        final boolean forceReload, final PaywallViewModel viewModel, final boolean hasCachedPlacement, final la.d_2 continuation) {
        super(2, continuation);

        this.forceReload = forceReload;
        this.viewModel = viewModel;
        this.hasCachedPlacement = hasCachedPlacement;
    }

    @Override
    public final la.d_2 create(final Object value, final la.d_2 continuation) {
        final boolean hasCachedPlacement = this.hasCachedPlacement;
        return new InAppPlacementCoroutine(this.forceReload, this.viewModel, hasCachedPlacement, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((InAppPlacementCoroutine) create((Qb.z_2) p1, (la.d_2) p2)).invokeSuspend(ia.A_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ma.a coroutineSuspended = ma.a.COROUTINE_SUSPENDED;
        za.K_2.k0(result);
        // Same policy rule as the other placements: forced reloads revalidate, and unforced loads
        // serve the cache first.
        final AdaptyPlacementFetchPolicy adaptyPlacementFetchPolicy = this.forceReload ? AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData : AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad;
        final AdaptyManager instance = AdaptyManager.INSTANCE;
        final String placementId = "in-app";

        // This is the only placement fetched through fetchPaywall with
        // AdaptyManager.mediumTimeout. The other placements use fetchPaywallWithDefaults with 4.
        AdaptyManager.fetchPaywall (
                placementId,
                adaptyPlacementFetchPolicy,
                AdaptyManager.mediumTimeout,
                new PaywallLoadHandler(this.viewModel, this.hasCachedPlacement, 1));
        return ia.A_2.a;
    }
}
