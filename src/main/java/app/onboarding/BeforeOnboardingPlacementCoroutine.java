/*
 * Performs one fetch of the before-onboarding paywall placement, launched by
 * PaywallViewModel.loadBeforeOnboardingPlacement. It carries forceReload, the view model and the
 * cache flag from that call. create rebuilds it for a new continuation, and invoke then runs
 * invokeSuspend directly with Unit. The body makes a single AdaptyManager.fetchPaywall call with
 * the short timeout and a PaywallLoadHandler, then returns Unit.
 */
package app.onboarding;

import app.attribution.AdaptyManager;
import com.adapty.models.AdaptyPlacementFetchPolicy;

import kotlin.jvm.functions.Function2;

public final class BeforeOnboardingPlacementCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean forceReload;
    public final boolean hasCachedPlacement;
    public final PaywallViewModel viewModel;

    public BeforeOnboardingPlacementCoroutine(final boolean forceReload, final PaywallViewModel viewModel, final boolean hasCachedPlacement, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.forceReload = forceReload;
        this.viewModel = viewModel;
        this.hasCachedPlacement = hasCachedPlacement;
    }

    /**
     * The passed value is unused; the new instance differs from this one only in its continuation.
     */
    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final boolean hasCachedPlacement = this.hasCachedPlacement;
        return new BeforeOnboardingPlacementCoroutine(this.forceReload, this.viewModel, hasCachedPlacement, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((BeforeOnboardingPlacementCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        final boolean forceReload = this.forceReload;
        // Example: the prefetch path passes forceReload false, so ReturnCacheDataElseLoad is used;
        // a forced reload gives ReloadRevalidatingCacheData.
        final AdaptyPlacementFetchPolicy adaptyPlacementFetchPolicy = forceReload ? AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData : AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad;
        final AdaptyManager instance = AdaptyManager.INSTANCE;
        final boolean hasCachedPlacement = this.hasCachedPlacement;
        final String placementId = "before-onboarding";
        final PaywallViewModel viewModel = this.viewModel;
        // hasCachedPlacement is the flag computed before launch, true when a cached copy was
        // already published as ContentState; the third argument here is 4.
        final PaywallLoadHandler handler = new PaywallLoadHandler(viewModel, hasCachedPlacement, 4);
        AdaptyManager.INSTANCE.fetchPaywall(placementId, adaptyPlacementFetchPolicy, AdaptyManager.shortTimeout, handler);

        return kotlin.Unit.INSTANCE;
    }
}
