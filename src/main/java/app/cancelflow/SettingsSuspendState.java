/*
 * On resume it stores the outcome, marks label and re-enters collect with this object, which
 * carries the saved label and two JSON locals.
 */
package app.cancelflow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONObject;

// Continuation state of DiagnosticsCollector.collect
public final class SettingsSuspendState extends ContinuationImpl {
    public JSONObject L$0;
    public JSONObject L$1;
    public Object result;
    public int label;
    public final DiagnosticsCollector this$0;

    public SettingsSuspendState(DiagnosticsCollector diagnosticsCollector, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = diagnosticsCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label; collect can test that bit to tell a resume through this
        // object from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
