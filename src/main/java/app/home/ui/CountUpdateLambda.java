/*
 * Coroutine body that calls k with count on the target, which must be an l0_2 at runtime, but only
 * when count is positive; zero or negative counts do nothing. create copies count and target into
 * a fresh instance for each continuation, and invoke builds that instance and runs it at once. The
 * call finishes in a single step with no suspension.
 */
package app.home.ui;

import d0.d0_2;

import d0.l0_2;

import kotlin.jvm.functions.Function2;

import la.d_2;

import Qb.z_2;

import ia.A_2;

import ma.a;

import na.i_2;

import za.K_2;

public final class CountUpdateLambda extends i_2 implements Function2 {
    public final int count;
    public final d0_2 target;

    public CountUpdateLambda(int i, d0_2 target, d_2 continuation) {
        super(2, continuation);
        this.count = i;
        this.target = target;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new CountUpdateLambda(this.count, this.target, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CountUpdateLambda) create((z_2) obj, (d_2) obj2)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a aVar = a.COROUTINE_SUSPENDED;
        K_2.k0(obj);
        int i = this.count;
        if (i > 0) {
            ((l0_2) this.target).k(i);
        }
        return A_2.a;
    }
}
