/*
 * Coroutine body that copies the stored "has_spun_wheel" preference into the spunState holder.
 * create makes a fresh instance with the same preferences and state for each run. invoke builds
 * one and runs invokeSuspend directly. SpinWheelScreenLambda creates it and hands it to d0.A_2.f.
 */
package app.premium;

import Qb.z_2;

import android.content.SharedPreferences;

import d0.o0_2;

import ia.A_2;

import kotlin.jvm.functions.Function2;

import za.K_2;

public final class LoadSpinStateCoroutine extends na.i_2 implements Function2 {
    public final SharedPreferences preferences;
    public final o0_2 spunState;

    public LoadSpinStateCoroutine(
            SharedPreferences preferences,
            o0_2 spunState,
            la.d_2 continuation
    ) {
        super(2, continuation);
        this.preferences = preferences;
        this.spunState = spunState;
    }

    @Override
    public final la.d_2 create(Object obj, la.d_2 continuation) {
        return new LoadSpinStateCoroutine(preferences, spunState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadSpinStateCoroutine loadSpinStateCoroutine =
                (LoadSpinStateCoroutine) create((z_2) obj, (la.d_2) obj2);
        A_2 unit = A_2.a;
        loadSpinStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ma.a coroutineSingletons = ma.a.COROUTINE_SUSPENDED;
        K_2.k0(obj);
        Boolean hasSpun = this.preferences.getBoolean("has_spun_wheel", false);
        this.spunState.setValue(hasSpun);
        return A_2.a;
    }
}
