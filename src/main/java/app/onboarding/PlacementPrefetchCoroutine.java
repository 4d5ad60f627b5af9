/*
 * Runs once from the PaywallViewModel constructor and calls the view model's five placement load
 * methods in turn, each with forceReload false. create rebuilds the lambda around the same view
 * model for a new continuation, and invoke runs it with Unit.
 */
package app.onboarding;

import kotlin.jvm.functions.Function2;

public final class PlacementPrefetchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final PaywallViewModel viewModel;

    public PlacementPrefetchCoroutine(final PaywallViewModel paywallViewModel, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = paywallViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new PlacementPrefetchCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((PlacementPrefetchCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        final PaywallViewModel viewModel = this.viewModel;
        // The order is lifetime, before-onboarding, onboarding-no-code, app-open, in-app. Each
        // call publishes its cached or empty state and launches its own fetch, so none waits for
        // another, and a placement already marked loading is skipped.
        viewModel.loadLifetimePlacement(false);
        viewModel.loadBeforeOnboardingPlacement(false);
        viewModel.loadOnboardingNoCodePlacement(false);
        viewModel.loadAppOpenPlacement(false);
        viewModel.loadInAppPlacement(false);
        return kotlin.Unit.INSTANCE;
    }
}
