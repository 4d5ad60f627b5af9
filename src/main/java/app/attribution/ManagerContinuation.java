/*
 * Continuation object for AdaptyManager.refreshSubscriptionState, keeping that call's label,
 * result and two saved booleans across suspensions.
 */
package app.attribution;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ManagerContinuation extends ContinuationImpl {
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public int label;
    public final AdaptyManager this$0;

    public ManagerContinuation(AdaptyManager adaptyManager, Continuation continuation) {
        super(continuation);
        this.this$0 = adaptyManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the suspend function's state machine.
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters refreshSubscriptionState with this object, whose label selects where
        // to continue; both boolean arguments are passed as false.
        return this.this$0.refreshSubscriptionState(false, false, this);
    }
}
