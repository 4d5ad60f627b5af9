/*
 * Resumption holder for JsonPayloadHelper.read. It keeps the host, the open FileInputStream and
 * the resumed result across a suspension. invokeSuspend stores the result, flags state and calls
 * read with only this continuation.
 */
package coroutine.flow;

import java.io.FileInputStream;

import na.c_2;

public final class ReadContinuation extends c_2
{
    public JsonPayloadHelper host;
    public FileInputStream input;
    public Object result;
    public int state;
    public final JsonPayloadHelper stateMachine;
    
    public ReadContinuation(final JsonPayloadHelper stateMachine, final c_2 continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks this continuation as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.stateMachine.read(this);
    }
}
