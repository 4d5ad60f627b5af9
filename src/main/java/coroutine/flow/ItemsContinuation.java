/*
 * Resumption holder for StepRunner.runAll. It keeps a key, an iterator position and the resumed
 * result across a suspension. invokeSuspend records the result, flags label and calls runAll with
 * two null arguments and this continuation.
 */
package coroutine.flow;

import java.io.Serializable;
import java.util.Iterator;

import na.c_2;

import steps.StepRunner;

public final class ItemsContinuation extends c_2
{
    public Serializable key;
    public Iterator iterator;
    public Object result;
    public int label;
    
    public ItemsContinuation(final la.d_2 continuation) {
        super(continuation);
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks this continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return StepRunner.runAll(null, null, this);
    }
}
