/*
 * Coroutine body that holds a u0.p_2 and, when run, passes it a new u0.m_2 built from 1 and 3.
 * invoke makes a fresh copy through create and runs it at once.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function2;

public final class PageLoadSuspendLambda extends na.i_2 implements Function2 {
    public final u0.p_2 loader;

    public PageLoadSuspendLambda(u0.p_2 loader, la.d_2 continuation) {
        super(2, continuation);
        this.loader = loader;
    }

    @Override
    public final la.d_2 create(Object value, la.d_2 continuation) {
        return new PageLoadSuspendLambda(this.loader, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke works on a new instance from create, so separate runs share only the loader.
        // The return value of invokeSuspend is dropped, and ia.A_2.a is returned instead.
        PageLoadSuspendLambda pageLoadSuspendLambda = (PageLoadSuspendLambda) create((Qb.z_2) scope, (la.d_2) continuation);
        ia.A_2 unit = ia.A_2.a;
        pageLoadSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ma.a coroutineSingletons = ma.a.COROUTINE_SUSPENDED;
        za.K_2.k0(result);
        u0.p_2 defaultInstance = u0.p_2.b;
        u0.p_2 target = this.loader;
        // getClass() throws NullPointerException here if loader is null, before a is reached.
        target.getClass();
        target.a(new u0.m_2(1, 3));
        return ia.A_2.a;
    }
}
