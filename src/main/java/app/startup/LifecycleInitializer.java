package app.startup;

import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valrivio.dorvitor.detector.App;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import support.KotlinSupport;

/**
 * Sets up the process lifecycle for the app, as androidx.startup's ProcessLifecycleInitializer
 * does when the manifest declares it (this manifest does not): the activity lifecycle dispatcher,
 * then ProcessLifecycleOwner. Nothing is caught here, so an exception goes to whatever launched
 * this coroutine.
 */
public final class LifecycleInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final App this$0;

    public LifecycleInitializer(App app, Continuation continuation) {
        super(2, continuation);
        this.this$0 = app;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored because the body never uses it.
        return new LifecycleInitializer(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LifecycleInitializer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinSupport.throwOnFailure(obj);
        LifecycleDispatcher.init(this.this$0);
        ProcessLifecycleOwner.init$lifecycle_process_release(this.this$0);
        return Unit.INSTANCE;
    }
}
