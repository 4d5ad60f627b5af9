/*
 * Continuation object for ScanRecordUtils.isReady. It carries that call's label and result, plus
 * the values it saves across a suspension, including a Context and a Mutex.
 */
package app.attribution;

import android.content.Context;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextLoadContinuation extends ContinuationImpl {
    public Context L$0;
    public Mutex L$1;
    public int I$0;
    public Object result;
    public int label;
    public final ScanRecordUtils this$0;

    public ContextLoadContinuation(ScanRecordUtils scanRecordUtils, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = scanRecordUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the suspend function's state machine.
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters isReady with this object, whose label selects where to continue; null
        // is passed as the first argument.
        return this.this$0.isReady(null, this);
    }
}
