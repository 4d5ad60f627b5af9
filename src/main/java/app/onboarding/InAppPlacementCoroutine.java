/*
 * Performs one fetch of the in-app paywall placement for PaywallViewModel.loadInAppPlacement. The
 * constructor captures forceReload, the view model and the cache flag. create copies them into a
 * new instance for the supplied continuation, and invoke chains create and invokeSuspend.
 * invokeSuspend maps forceReload to a fetch policy and passes it, with a PaywallLoadHandler, to
 * AdaptyManager.fetchPaywall.
 */
package app.onboarding;

import app.attribution.AdaptyManager;
import com.adapty.models.AdaptyPlacementFetchPolicy;

import kotlin.jvm.functions.Function2;

public final class InAppPlacementCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean forceReload;
    public final boolean hasCachedPlacement;
    public final PaywallViewModel viewModel;

    public InAppPlacementCoroutine(
        final boolean forceReload, final PaywallViewModel viewModel, final boolean hasCachedPlacement, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.forceReload = forceReload;
        this.viewModel = viewModel;
        this.hasCachedPlacement = hasCachedPlacement;
    }

    /**
     * Ignores the scope value and reuses the captured fields.
     */
    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final boolean hasCachedPlacement = this.hasCachedPlacement;
        return new InAppPlacementCoroutine(this.forceReload, this.viewModel, hasCachedPlacement, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((InAppPlacementCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure; nothing below suspends.
        kotlin.ResultKt.throwOnFailure(result);
        final AdaptyPlacementFetchPolicy adaptyPlacementFetchPolicy = this.forceReload ? AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData : AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad;
        final AdaptyManager instance = AdaptyManager.INSTANCE;
        final String placementId = "in-app";

        // This is the only placement fetch here that uses mediumTimeout; the other four use
        // shortTimeout. The handler's third argument is 1.
        AdaptyManager.INSTANCE.fetchPaywall(
                placementId,
                adaptyPlacementFetchPolicy,
                AdaptyManager.mediumTimeout,
                new PaywallLoadHandler(this.viewModel, this.hasCachedPlacement, 1));
        return kotlin.Unit.INSTANCE;
    }
}
