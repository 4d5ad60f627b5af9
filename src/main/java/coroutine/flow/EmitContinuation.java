/*
 * Resumption holder for O_2.emit. When resumed it saves the incoming value in value, flags label
 * and calls emit again with a null first argument and this continuation.
 */
package coroutine.flow;

import Tb.O_2;

import na.c_2;

public final class EmitContinuation extends c_2
{
    public Object value;
    public int label;
    public final O_2 collector;
    
    public EmitContinuation(final O_2 collector, final la.d_2 continuation) {
        super(continuation);
        this.collector = collector;
    }
    
    public final Object invokeSuspend(final Object value) {
        this.value = value;
        // Marks this continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
