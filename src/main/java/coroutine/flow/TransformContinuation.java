/*
 * Resumption holder for JsonPayloadHelper.transform. It keeps the host and values first and second
 * across a suspension.
 */
package coroutine.flow;

import na.c_2;

public final class TransformContinuation extends c_2
{
    public JsonPayloadHelper host;
    public Object first;
    public Object second;
    public Object third;
    public int state;
    public final JsonPayloadHelper stateMachine;
    
    public TransformContinuation(final JsonPayloadHelper stateMachine, final c_2 continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }
    
    public final Object invokeSuspend(final Object third) {
        // The resumed value goes into third, since this class has no result field.
        this.third = third;
        // Marks this continuation as resumed.
        this.state |= Integer.MIN_VALUE;
        // transform is re-entered with null for both leading arguments, so it must read its inputs
        // from these fields.
        return this.stateMachine.transform(null, null, this);
    }
}
