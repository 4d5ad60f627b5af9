/*
 * Coroutine body that runs App.setupFallback once and turns any failure into a logged warning
 * instead of an exception. invoke makes a fresh instance through create, which stores the scope
 * argument in L$0, then runs invokeSuspend with Unit. The body has no suspension point, so it
 * finishes in that one call.
 */
package app.startup;

import android.util.Log;

import com.valrivio.dorvitor.detector.App;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import core.Result;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import support.KotlinSupport;

public final class ConfigureAdaptyFallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final App this$0;

    public ConfigureAdaptyFallback(App app, Continuation continuation) {
        super(2, continuation);
        this.this$0 = app;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConfigureAdaptyFallback fallback = new ConfigureAdaptyFallback(this.this$0, continuation);
        fallback.L$0 = obj;
        return fallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfigureAdaptyFallback) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        App app = this.this$0;
        CoroutineScope scope = (CoroutineScope) this.L$0;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the value passed on resume is a failure result, and this happens before
        // the fallback setup is tried.
        KotlinSupport.throwOnFailure(obj);
        Object outcome;
        try {
            int companion = Result.companion;
            App.setupFallback(app);
            outcome = unit;
        } catch (Throwable th) {
            int companion = Result.companion;
            outcome = KotlinSupport.createFailure(th);
        }
        Throwable failure = Result.exceptionOrNull(outcome);
        if (failure != null) {
            Log.w(app.logTag, "Unable to configure Adapty fallback paywalls", failure);
        }
        return unit;
    }
}
