/*
 * A coroutine body run when a testing paywall fails: it records an analytics event carrying the
 * failure message, hides the paywall's loading view if there is one, and dismisses the paywall
 * fragment. It completes in one step without suspending.
 */
package app.cancelflow;

import android.view.View;

import app.attribution.AnalyticsManager;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TestingPaywallFailedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $message;
    public final PlacementPaywallFragment $dialog;

    public TestingPaywallFailedCoroutine(String message, PlacementPaywallFragment placementPaywallFragment, Continuation continuation) {
        super(2, continuation);
        this.$message = message;
        this.$dialog = placementPaywallFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start copies the message and fragment into a fresh instance with the new
        // continuation.
        return new TestingPaywallFailedCoroutine(this.$message, this.$dialog, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        TestingPaywallFailedCoroutine coroutine = (TestingPaywallFailedCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AnalyticsManager.INSTANCE.capture("testing_paywall_failed", MapsKt.mapOf(new Pair("message", this.$message)));
        PlacementPaywallFragment dialog = this.$dialog;
        View view = dialog.getLoadingView();
        // A null loading view is allowed; only an existing one is set to GONE.
        if (view != null) {
            view.setVisibility(8);
        }
        // Dismissing with state loss allowed avoids an exception when the fragment's state has
        // already been saved, at the cost that the dismissal may not be restored.
        dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
