/*
 * Coroutine body that copies the state's current scan start time into a mutable state holder via
 * setValue while a scan is running. create rebuilds the lambda around each new continuation, and
 * invoke runs it immediately. It finishes in one step without suspending.
 */
package app.home.ui;

import app.home.HomeScreenState;

import d0.f0_2;

import kotlin.jvm.functions.Function2;

import la.d_2;

import Qb.z_2;

import ia.A_2;

import ma.a;

import na.i_2;

import za.K_2;

public final class SyncValueLambda extends i_2 implements Function2 {
    public final HomeScreenState state;
    public final f0_2 value;

    public SyncValueLambda(HomeScreenState homeScreenState, f0_2 mutableState, d_2 continuation) {
        super(2, continuation);
        this.state = homeScreenState;
        this.value = mutableState;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new SyncValueLambda(this.state, this.value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncValueLambda) create((z_2) obj, (d_2) obj2)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a aVar = a.COROUTINE_SUSPENDED;
        K_2.k0(obj);
        HomeScreenState homeScreenState = this.state;
        // Both conditions must hold. When not scanning, or when scanning without a start time, the
        // holder keeps its previous value and is not cleared.
        if (homeScreenState.isScanning) {
            Long l = homeScreenState.currentScanStartTime;
            if (l != null) {
                this.value.setValue(l);
            }
        }
        return A_2.a;
    }
}
