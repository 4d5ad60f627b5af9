/*
 * Resumption holder for the static JsonPayloadHelper.process. It keeps the host, a q_2 request, a
 * first value and the resumed result.
 */
package coroutine.flow;

import Qb.q_2;

import na.c_2;

public final class ProcessContinuation extends c_2
{
    public Object first;
    public JsonPayloadHelper host;
    public q_2 request;
    public Object result;
    public int state;
    public final JsonPayloadHelper stateMachine;
    
    public ProcessContinuation(final JsonPayloadHelper stateMachine, final c_2 continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks this continuation as resumed.
        this.state |= Integer.MIN_VALUE;
        // process is static, so the helper is passed explicitly, with null as its second argument.
        return JsonPayloadHelper.process(this.stateMachine, null, this);
    }
}
