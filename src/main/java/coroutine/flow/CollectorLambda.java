/*
 * Suspend lambda that receives a State and yields a Boolean. The result tells whether that State
 * is the very instance captured in flow, with flow being neither Success nor Failure. create
 * builds a fresh lambda holding the argument in value. invoke calls create and immediately runs
 * invokeSuspend on the new instance.
 */
package coroutine.flow;

import kotlin.jvm.functions.Function2;

import na.i_2;
import za.K_2;

public final class CollectorLambda extends i_2 implements Function2
{
    public Object value;
    public final State flow;
    
    /**
     * Arity 2 is passed to the superclass along with the continuation.
     */
    public CollectorLambda(final State flow, final la.d_2 continuation) {
        super(2, continuation);
        this.flow = flow;
    }
    
    @Override
    public final la.d_2 create(final Object value, final la.d_2 continuation) {
        final CollectorLambda collectorLambda = new CollectorLambda(this.flow, continuation);
        collectorLambda.value = value;
        return collectorLambda;
    }
    
    public final Object invoke(final Object o, final Object o2) {
        return ((CollectorLambda)this.create((State)o, (la.d_2)o2)).invokeSuspend(ia.A_2.a);
    }
    
    public final Object invokeSuspend(final Object o) {
        final ma.a suspended = ma.a.COROUTINE_SUSPENDED;
        K_2.k0(o);
        // value is set only by create, so this body must run on an instance made by create. On the
        // instance built by the constructor alone, value is null and the result is false.
        final State state = (State)this.value;
        final State flow = this.flow;
        // True only while the given state is this same, neither successful nor failed one.
        return !(flow instanceof Success) && !(flow instanceof Failure) && state == flow;
    }
}
