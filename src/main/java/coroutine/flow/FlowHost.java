/*
 * Interface with a suspending collect, which takes a two-argument callback plus continuation, and
 * getContext, which returns a Tb.g_2.
 */
package coroutine.flow;

import kotlin.jvm.functions.Function2;

import na.c_2;

public interface FlowHost
{
    Object collect(final Function2 function2, final c_2 continuation);
    
    Tb.g_2 getContext();
}
