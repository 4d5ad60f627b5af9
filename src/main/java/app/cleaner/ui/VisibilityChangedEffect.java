/*
 * Coroutine body that calls onHidden only if the tab read from visibility is ToolTab.HIDDEN and
 * the captured state is unlocked, not busy, and the captured flag is true. It returns Unit on
 * every path and never returns the suspended marker.
 */
package app.cleaner.ui;

import app.coroutines.SuspendLambda2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class VisibilityChangedEffect extends SuspendLambda2 implements Function2 {
    public final HiddenLockerUiState item;
    public final boolean visible;
    public final Function0 onHidden;
    public final d0.f0_2 visibility;

    public VisibilityChangedEffect(HiddenLockerUiState model, boolean pinVerified, Function0 onHideVault, d0.f0_2 visibleTab, Continuation completion) {
        super(2, completion);
        item = model;
        this.visible = pinVerified;
        onHidden = onHideVault;
        this.visibility = visibleTab;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Function0 function0 = onHidden;
        d0.f0_2 mutableState = visibility;
        return new VisibilityChangedEffect(item, visible, function0, mutableState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument must be a CoroutineScope, and the fresh instance is started with Unit
        // as its input.
        Object result = ((VisibilityChangedEffect) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return result;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        Object unit = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj carries a failure from the resumed result.
        ResultKt.throwOnFailure(obj);
        // visibility must hold a ToolTab or null; any other type throws ClassCastException here.
        if ((ToolTab) visibility.getValue() == ToolTab.HIDDEN) {
            HiddenLockerUiState state = item;
            if (state.unlocked && !state.busy && visible) {
                onHidden.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
