/*
 * Continuation object for AttributionManager2.processReferrerUrl; it keeps that call's label,
 * result and saved fields between suspensions.
 */
package app.attribution;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheLoadContinuation extends ContinuationImpl {
    public Map L$0;
    public long J$0;
    public Object result;
    public int label;
    public final AttributionManager2 this$0;

    public CacheLoadContinuation(AttributionManager2 attributionManager2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = attributionManager2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the suspend function's state machine.
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters processReferrerUrl with this object, whose label tells it where to
        // continue; null is passed as the first argument.
        return this.this$0.processReferrerUrl(null, this);
    }
}
