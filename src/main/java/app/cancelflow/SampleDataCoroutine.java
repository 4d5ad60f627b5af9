/*
 * A coroutine body that shows a long toast from the settings fragment saying sample tracker data
 * was added and that results appear on the home screen. It finishes in one step without
 * suspending.
 */
package app.cancelflow;

import android.widget.Toast;

import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SampleDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment fragment;

    public SampleDataCoroutine(SettingsFragment settingsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = settingsFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start builds a fresh instance bound to the same fragment and the new continuation;
        // the scope argument is not kept.
        return new SampleDataCoroutine(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        SampleDataCoroutine coroutine = (SampleDataCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // requireContext throws if the fragment is no longer attached, so this must run while the
        // fragment is added.
        Toast.makeText(this.fragment.requireContext(), "Sample tracker data added! Go back to home screen to see results.", 1).show();
        return Unit.INSTANCE;
    }
}
