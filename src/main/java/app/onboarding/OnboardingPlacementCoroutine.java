/*
 * Performs one fetch of the onboarding-no-code paywall placement, launched by
 * PaywallViewModel.loadOnboardingNoCodePlacement. Its fields hold the forceReload flag, the view
 * model and whether a cached paywall had already been published. create copies them onto a new
 * continuation, and invoke runs the result's invokeSuspend. That method selects the Adapty fetch
 * policy and issues one AdaptyManager.fetchPaywall call with the short timeout and a
 * PaywallLoadHandler.
 */
package app.onboarding;

import app.attribution.AdaptyManager;
import com.adapty.models.AdaptyPlacementFetchPolicy;

import kotlin.jvm.functions.Function2;

public final class OnboardingPlacementCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean forceReload;
    public final boolean hasCachedPlacement;
    public final PaywallViewModel viewModel;

    public OnboardingPlacementCoroutine(
        final boolean forceReload, final PaywallViewModel viewModel, final boolean hasCachedPlacement, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.forceReload = forceReload;
        this.viewModel = viewModel;
        this.hasCachedPlacement = hasCachedPlacement;
    }

    /**
     * The value parameter is ignored; the fields are copied unchanged.
     */
    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final boolean hasCachedPlacement = this.hasCachedPlacement;
        return new OnboardingPlacementCoroutine(this.forceReload, this.viewModel, hasCachedPlacement, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((OnboardingPlacementCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resume result is rethrown here; no step below suspends.
        kotlin.ResultKt.throwOnFailure(result);



        final AdaptyPlacementFetchPolicy adaptyPlacementFetchPolicy = forceReload ? AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData : AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad;
        final AdaptyManager instance = AdaptyManager.INSTANCE;

        final String str = "onboarding-no-code";
        // The handler gets the view model, the cache flag and 3, the value this placement uses for
        // that third argument.
        final PaywallLoadHandler handler = new PaywallLoadHandler(this.viewModel, this.hasCachedPlacement, 3);

        AdaptyManager.INSTANCE.fetchPaywall(str, adaptyPlacementFetchPolicy, AdaptyManager.shortTimeout, handler);


        return kotlin.Unit.INSTANCE;
    }
}
