/*
 * Coroutine body that writes a new title into a device detail screen's state. invoke makes a fresh
 * copy through create with the same fragment and title and runs invokeSuspend with Unit right
 * away. The body has no suspension point, so the state is replaced before invoke returns. A null
 * uiState on the fragment leaves everything as it was.
 */
package app.detector.screen;

import continuation.Continuation;

import kotlin.Unit;

import coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import results.ResultKt;

import suspend.SuspendLambda2;

import kotlin.jvm.functions.Function2;

public final class TitleUpdater extends SuspendLambda2 implements Function2 {

    public final DeviceDetailFragment fragment;
    public final String title;

    public TitleUpdater(DeviceDetailFragment fragment, String title, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        var suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        var state = fragment.uiState;

        if (state != null) {
            var devicedetailsstate1 = (DeviceDetailsState) state.getValue();

            // The state is read and replaced in one step from its current value. Apart from that
            // value, title is the only argument that isn't null, zero or false, and the trailing
            // int goes to copy as given.
            state.setValue(DeviceDetailsState.copy(devicedetailsstate1,
                    title,
                    0.0F,
                    0,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    134217726));
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TitleUpdater(fragment, title, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((TitleUpdater) create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }
}
