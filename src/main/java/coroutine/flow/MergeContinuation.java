/*
 * Resumption holder for JsonPayloadHelper.merge. It keeps the host, the current key, value and
 * ErrorResult entry, the iterator position and the resumed result. Together these let merge
 * continue its loop after a suspension. invokeSuspend stores the result, flags state and calls
 * merge with only this continuation.
 */
package coroutine.flow;

import java.io.Serializable;
import java.util.Iterator;

import na.c_2;

public final class MergeContinuation extends c_2
{
    public JsonPayloadHelper host;
    public Object first;
    public Serializable key;
    public Object value;
    public ErrorResult entry;
    public Iterator iterator;
    public Object result;
    public int state;
    public final JsonPayloadHelper stateMachine;
    
    public MergeContinuation(final JsonPayloadHelper stateMachine, final c_2 continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks this continuation as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.stateMachine.merge(this);
    }
}
