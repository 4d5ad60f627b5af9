package app.onboarding;

import app.attribution.AdaptyManager;
import com.adapty.models.AdaptyPlacementFetchPolicy;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine for "onboarding-no-code", reporting to PaywallLoadHandler with selector 3. It is
 * launched after onboardingNoCodeLoading has been set.
 */
public final class OnboardingPlacementCoroutine extends na.i_2 implements Function2 {
    public final boolean forceReload;
    public final boolean hasCachedPlacement;
    public final PaywallViewModel viewModel;

    public OnboardingPlacementCoroutine(
        final boolean forceReload, final PaywallViewModel viewModel, final boolean hasCachedPlacement, final la.d_2 continuation) {
        super(2, continuation);

        this.forceReload = forceReload;
        this.viewModel = viewModel;
        this.hasCachedPlacement = hasCachedPlacement;
    }

    @Override
    public final la.d_2 create(final Object value, final la.d_2 continuation) {
        final boolean hasCachedPlacement = this.hasCachedPlacement;
        return new OnboardingPlacementCoroutine(this.forceReload, this.viewModel, hasCachedPlacement, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((OnboardingPlacementCoroutine) create((Qb.z_2) p1, (la.d_2) p2)).invokeSuspend(ia.A_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ma.a coroutineSuspended = ma.a.COROUTINE_SUSPENDED;

        za.K_2.k0(result);



        // forceReload picks ReloadRevalidatingCacheData. Otherwise ReturnCacheDataElseLoad keeps
        // any cached copy and skips the network.
        final AdaptyPlacementFetchPolicy adaptyPlacementFetchPolicy = forceReload ? AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData : AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad;
        final AdaptyManager instance = AdaptyManager.INSTANCE;

        final String str = "onboarding-no-code";
        // The cache flag passed here was captured when the load began, not when this body runs.
        final PaywallLoadHandler handler = new PaywallLoadHandler(this.viewModel, this.hasCachedPlacement, 3);

        // Uses fetchPaywallWithDefaults with 4, like app-open, lifetime and before-onboarding.
        AdaptyManager.fetchPaywallWithDefaults(
                str,
                adaptyPlacementFetchPolicy,
                handler,
                4);


        return ia.A_2.a;
    }
}
