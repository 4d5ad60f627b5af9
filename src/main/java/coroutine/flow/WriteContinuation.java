/*
 * Resumption holder for JsonPayloadHelper.write. It keeps two saved values and the resumed result.
 * invokeSuspend stores the result, flags state and calls write with only this continuation.
 */
package coroutine.flow;

import na.c_2;

public final class WriteContinuation extends c_2
{
    public Object first;
    public Object second;
    public Object result;
    public int state;
    public final JsonPayloadHelper stateMachine;
    
    public WriteContinuation(final JsonPayloadHelper stateMachine, final c_2 continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks this continuation as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.stateMachine.write(this);
    }
}
