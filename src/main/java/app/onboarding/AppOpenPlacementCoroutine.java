/*
 * Performs one fetch of the app-open paywall placement for PaywallViewModel, which launches it
 * from loadAppOpenPlacement. The constructor captures forceReload, the view model and whether a
 * cached paywall had already been published. create copies those fields into a fresh instance for
 * the given continuation, and invoke runs create and then invokeSuspend. invokeSuspend turns
 * forceReload into an Adapty fetch policy and hands the request, with the short timeout, to
 * AdaptyManager.fetchPaywall.
 */
package app.onboarding;

import app.attribution.AdaptyManager;
import com.adapty.models.AdaptyPlacementFetchPolicy;

import kotlin.jvm.functions.Function2;

public final class AppOpenPlacementCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean forceReload;
    public final boolean hasCachedPlacement;
    public final PaywallViewModel viewModel;

    public AppOpenPlacementCoroutine(
        final boolean forceReload, final PaywallViewModel viewModel, final boolean hasCachedPlacement, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.forceReload = forceReload;
        this.viewModel = viewModel;
        this.hasCachedPlacement = hasCachedPlacement;
    }

    /**
     * The scope argument is ignored; only the captured fields carry over to the new instance.
     */
    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final boolean hasCachedPlacement = this.hasCachedPlacement;
        return new AppOpenPlacementCoroutine(this.forceReload, this.viewModel, hasCachedPlacement, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((AppOpenPlacementCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result; the body then makes one call and returns Unit, with no
        // suspension point.
        kotlin.ResultKt.throwOnFailure(result);
        final AdaptyPlacementFetchPolicy adaptyPlacementFetchPolicy = forceReload ? AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData : AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad;
        final AdaptyManager instance = AdaptyManager.INSTANCE;
        final String placementId = "app-open";
        // The handler's third argument is 0 here; the other placement coroutines pass 1 to 4, one
        // value each.
        final PaywallLoadHandler handler = new PaywallLoadHandler(this.viewModel, this.hasCachedPlacement, 0);

        AdaptyManager.INSTANCE.fetchPaywall(placementId, adaptyPlacementFetchPolicy, AdaptyManager.shortTimeout, handler);
        return kotlin.Unit.INSTANCE;
    }
}
