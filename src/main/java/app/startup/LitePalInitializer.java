/*
 * Coroutine body that initializes LitePal with the App instance. invoke builds a fresh instance
 * through create and runs invokeSuspend with Unit at once. With no suspension point, the work
 * finishes in that one call.
 */
package app.startup;

import com.valrivio.dorvitor.detector.App;

import kotlin.jvm.functions.Function2;

import org.litepal.LitePal;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import support.KotlinSupport;

public final class LitePalInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final App this$0;

    public LitePalInitializer(App app, Continuation continuation) {
        super(2, continuation);
        this.this$0 = app;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LitePalInitializer(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LitePalInitializer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result. Nothing here catches errors from
        // LitePal.initialize, so they go to the caller.
        KotlinSupport.throwOnFailure(obj);
        LitePal.initialize(this.this$0);
        return Unit.INSTANCE;
    }
}
