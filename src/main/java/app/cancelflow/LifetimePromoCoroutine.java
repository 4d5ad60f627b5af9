/*
 * A coroutine body that records one analytics event when the lifetime promotion is shown in
 * settings, tagged with the number of days since first launch as reported by the fragment. It does
 * no suspending work, so it finishes in a single step.
 */
package app.cancelflow;

import app.attribution.AnalyticsManager;

import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LifetimePromoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment fragment;

    public LifetimePromoCoroutine(SettingsFragment settingsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = settingsFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start builds a fresh instance bound to the same fragment and the new continuation;
        // the scope argument is not kept.
        return new LifetimePromoCoroutine(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        LifetimePromoCoroutine coroutine = (LifetimePromoCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the event is only sent on a
        // normal start.
        ResultKt.throwOnFailure(obj);
        AnalyticsManager.INSTANCE.capture("settings_lifetime_promo_shown", MapsKt.mapOf(new Pair("days_since_first_launch", this.fragment.getDaysSinceFirstLaunch())));
        return Unit.INSTANCE;
    }
}
