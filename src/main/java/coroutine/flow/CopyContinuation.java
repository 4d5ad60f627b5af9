/*
 * Resumption holder for JsonPayloadHelper.copy. It keeps the host, target File and output streams
 * copy needs across a suspension. invokeSuspend records the resumed result and calls copy again
 * with this continuation.
 */
package coroutine.flow;

import java.io.File;
import java.io.FileOutputStream;

import na.c_2;

public final class CopyContinuation extends c_2
{
    public JsonPayloadHelper host;
    public File file;
    public FileOutputStream output;
    public FileOutputStream stream;
    public Object result;
    public int state;
    public final JsonPayloadHelper stateMachine;
    
    public CopyContinuation(final JsonPayloadHelper stateMachine, final c_2 continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks this continuation as resumed.
        this.state |= Integer.MIN_VALUE;
        // copy gets null as its first argument on resumption, so anything it needs must already be
        // in these fields.
        return this.stateMachine.copy(null, this);
    }
}
