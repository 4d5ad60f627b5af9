/*
 * Coroutine body that passes PostHog's current distinct ID to AdaptyManager.syncPosthogDistinctId
 * for the App, and logs a warning instead of throwing if that fails. invoke builds a fresh
 * instance through create, which keeps the scope argument in L$0, then runs invokeSuspend with
 * Unit. There is no suspension point, so one call does all the work.
 */
package app.startup;

import android.util.Log;

import com.valrivio.dorvitor.detector.App;
import com.posthog.PostHog;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import core.Result;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import support.KotlinSupport;

import app.attribution.AdaptyManager;

public final class SyncPostHogDistinctId extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final App this$0;

    public SyncPostHogDistinctId(App app, Continuation continuation) {
        super(2, continuation);
        this.this$0 = app;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SyncPostHogDistinctId syncer = new SyncPostHogDistinctId(this.this$0, continuation);
        syncer.L$0 = obj;
        return syncer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncPostHogDistinctId) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        App app = this.this$0;
        CoroutineScope scope = (CoroutineScope) this.L$0;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result, before the sync is tried.
        KotlinSupport.throwOnFailure(obj);
        Object outcome;
        try {
            int companion = Result.companion;
            AdaptyManager adaptyManager = AdaptyManager.INSTANCE;
            // The distinct ID is read first, so an exception from PostHog.Companion.distinctId is
            // caught the same way as one from the sync call.
            AdaptyManager.syncPosthogDistinctId(app, PostHog.Companion.distinctId());
            outcome = unit;
        } catch (Throwable th) {
            // Any Throwable becomes a failure result, which the check below logs with the
            // post-activate message. The method still returns Unit to its caller.
            int companion = Result.companion;
            outcome = KotlinSupport.createFailure(th);
        }
        Throwable failure = Result.exceptionOrNull(outcome);
        if (failure != null) {
            Log.w(app.logTag, "Unable to sync PostHog distinct ID with Adapty (post-activate)", failure);
        }
        return unit;
    }
}
