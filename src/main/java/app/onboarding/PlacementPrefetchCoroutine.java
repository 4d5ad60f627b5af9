package app.onboarding;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that the PaywallViewModel constructor launches once. It requests all five
 * placements without forcing a reload.
 */
public final class PlacementPrefetchCoroutine extends na.i_2 implements Function2 {
    public final PaywallViewModel viewModel;

    public PlacementPrefetchCoroutine(final PaywallViewModel paywallViewModel, final la.d_2 continuation) {
        super(2, continuation);
        this.viewModel = paywallViewModel;
    }

    @Override
    public final la.d_2 create(final Object value, final la.d_2 continuation) {
        return new PlacementPrefetchCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((PlacementPrefetchCoroutine) create((Qb.z_2) p1, (la.d_2) p2)).invokeSuspend(ia.A_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ma.a coroutineSuspended = ma.a.COROUTINE_SUSPENDED;
        za.K_2.k0(result);
        final PaywallViewModel viewModel = this.viewModel;
        // Passing false makes each loader return early if its loading flag is already set, so this
        // prefetch does not start a second fetch for that placement.
        viewModel.loadLifetimePlacement(false);
        viewModel.loadBeforeOnboardingPlacement(false);
        viewModel.loadOnboardingNoCodePlacement(false);
        viewModel.loadAppOpenPlacement(false);
        viewModel.loadInAppPlacement(false);
        return ia.A_2.a;
    }
}
