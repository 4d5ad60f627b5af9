/*
 * Resumption holder for JsonPayloadHelper.fetch. It keeps the host and the resumed result.
 * invokeSuspend stores the result, flags state and calls fetch again with only this continuation.
 */
package coroutine.flow;

import na.c_2;

public final class FetchContinuation extends c_2
{
    public JsonPayloadHelper host;
    public Object result;
    public int state;
    public final JsonPayloadHelper stateMachine;
    
    public FetchContinuation(final JsonPayloadHelper stateMachine, final c_2 continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks this continuation as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.stateMachine.fetch(this);
    }
}
