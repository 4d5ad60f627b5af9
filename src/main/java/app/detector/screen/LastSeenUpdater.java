/*
 * Coroutine body that refreshes the last-seen text and scan record on a device detail screen.
 * invoke builds a fresh copy through create, carrying over the fragment, lastSeen and scanRecord,
 * and runs invokeSuspend with Unit at once. Nothing in invokeSuspend suspends, so the update is
 * finished when invoke returns. When the fragment's uiState is null, nothing changes.
 */
package app.detector.screen;

import continuation.Continuation;

import kotlin.Unit;

import coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import results.ResultKt;

import suspend.SuspendLambda2;

import text.StringHelper;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class LastSeenUpdater extends SuspendLambda2 implements Function2 {

    public final DeviceDetailFragment fragment;
    public final String lastSeen;
    public final List scanRecord;

    public LastSeenUpdater(DeviceDetailFragment fragment, String lastSeen, List scanRecord, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.lastSeen = lastSeen;
        this.scanRecord = scanRecord;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        var suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        var state = fragment.uiState;

        if (state != null) {
            var devicedetailsstate1 = (DeviceDetailsState) state.getValue();

            // A missing or blank value keeps the current one, which falls back to "Just now" when blank.
            var l2 = lastSeen;
            // For example, "2 min ago" is used as given. "   " becomes null and takes the state's
            // current value, so a current "5 min ago" is kept, while a current "  " ends as "Just
            // now".
            if (l2 != null && StringHelper.isBlank(l2)) {
                l2 = null;
            }

            if (l2 == null) {
                l2 = devicedetailsstate1.lastSeen;
                if (StringHelper.isBlank(l2)) {
                    l2 = "Just now";
                }
            }

            // Besides the current state, only the chosen last-seen text and scanRecord are passed
            // as real values. The other positions are null, zero or false, and the trailing int is
            // handed to copy as given.
            state.setValue(DeviceDetailsState.copy(devicedetailsstate1,
                    null,
                    0.0F,
                    0,
                    0,
                    null,
                    null,
                    l2,
                    null,
                    null,
                    null,
                    null,
                    scanRecord,
                    false,
                    false,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    134215615));
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LastSeenUpdater(fragment, lastSeen, scanRecord, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LastSeenUpdater) create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }
}
