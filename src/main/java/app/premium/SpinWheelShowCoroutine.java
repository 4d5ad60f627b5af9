/*
 * Coroutine body that calls completeOnboarding on the fragment with the captured context. create
 * builds a fresh instance with the same fragment and context. invoke creates one, runs
 * invokeSuspend directly and returns A_2.a.
 */
package app.premium;

import Qb.z_2;

import android.content.Context;

import com.valrivio.dorvitor.detector.ui.main.SpinWheelFragment;

import ia.A_2;

import kotlin.jvm.functions.Function2;

import za.K_2;

public final class SpinWheelShowCoroutine extends na.i_2 implements Function2 {
    public final SpinWheelFragment fragment;
    public final Context context;

    public SpinWheelShowCoroutine(SpinWheelFragment fragment, Context context, la.d_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final la.d_2 create(Object obj, la.d_2 continuation) {
        return new SpinWheelShowCoroutine(this.fragment, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SpinWheelShowCoroutine spinWheelShowCoroutine = (SpinWheelShowCoroutine) create((z_2) obj, (la.d_2) obj2);
        A_2 unit = A_2.a;
        spinWheelShowCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ma.a coroutineSingletons = ma.a.COROUTINE_SUSPENDED;
        K_2.k0(obj);
        this.fragment.completeOnboarding(this.context);
        return A_2.a;
    }
}
