/*
 * Performs one fetch of the lifetime-offer-placement paywall for
 * PaywallViewModel.loadLifetimePlacement. It stores forceReload, the view model and whether a
 * cached copy was published before launch. create builds a copy for a new continuation, and invoke
 * runs that copy's invokeSuspend with Unit. invokeSuspend chooses the fetch policy and hands
 * AdaptyManager.fetchPaywall the placement id, the short timeout and a PaywallLoadHandler.
 */
package app.onboarding;

import app.attribution.AdaptyManager;
import com.adapty.models.AdaptyPlacementFetchPolicy;

import kotlin.jvm.functions.Function2;

public final class LifetimePlacementCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean forceReload;
    public final boolean hasCachedPlacement;
    public final PaywallViewModel viewModel;

    public LifetimePlacementCoroutine(final boolean forceReload, final PaywallViewModel viewModel, final boolean hasCachedPlacement, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.forceReload = forceReload;
        this.viewModel = viewModel;
        this.hasCachedPlacement = hasCachedPlacement;
    }

    /**
     * Only the continuation changes; the value argument is not used.
     */
    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final boolean hasCachedPlacement = this.hasCachedPlacement;
        return new LifetimePlacementCoroutine(this.forceReload, this.viewModel, hasCachedPlacement, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((LifetimePlacementCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the stored exception if the resume result is a failure; otherwise the body runs
        // straight through to Unit.
        kotlin.ResultKt.throwOnFailure(result);
        final boolean forceReload = this.forceReload;
        // true forces ReloadRevalidatingCacheData; false allows ReturnCacheDataElseLoad to answer
        // from the cache.
        final AdaptyPlacementFetchPolicy adaptyPlacementFetchPolicy = forceReload ? AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData : AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad;
        final AdaptyManager instance = AdaptyManager.INSTANCE;
        final String placementId = "lifetime-offer-placement";
        // The third argument is 2 here; each placement coroutine uses its own value.
        final PaywallLoadHandler handler = new PaywallLoadHandler(this.viewModel, this.hasCachedPlacement, 2);
        AdaptyManager.INSTANCE.fetchPaywall(placementId, adaptyPlacementFetchPolicy, AdaptyManager.shortTimeout, handler);

        return kotlin.Unit.INSTANCE;
    }
}
