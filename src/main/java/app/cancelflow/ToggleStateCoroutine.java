/*
 * A coroutine body that derives a boolean from the current PaywallFetchPolicy in one state holder
 * and writes it to another. The first policy uses a separately held optional value with a fixed
 * fallback, the second forces false, and the third and fourth force true. It runs in one step and
 * reads each state once.
 */
package app.cancelflow;

import androidx.compose.runtime.MutableState;

import app.attribution.PaywallFetchPolicy;
import app.errors.IllegalStateFail;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ToggleStateCoroutine extends SuspendLambda implements Function2 {
    /**
     * Fallback used when the first policy applies and the default state holds null.
     */
    public final boolean $default;
    public final MutableState $defaultFlow;
    public final MutableState $resultFlow;
    public final MutableState $stateFlow;

    public ToggleStateCoroutine(boolean defaultValue, MutableState stateFlow, MutableState defaultFlow, MutableState resultFlow, Continuation continuation) {
        super(2, continuation);
        this.$default = defaultValue;
        this.$stateFlow = stateFlow;
        this.$defaultFlow = defaultFlow;
        this.$resultFlow = resultFlow;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleStateCoroutine(this.$default, this.$stateFlow, this.$defaultFlow, this.$resultFlow, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        ToggleStateCoroutine coroutine = (ToggleStateCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Boolean bool;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Works from the ordinal, so reordering the enum's constants changes the mapping.
        int ordinal = ((PaywallFetchPolicy) this.$stateFlow.getValue()).ordinal();
        if (ordinal == 0) {
            Boolean bool2 = (Boolean) this.$defaultFlow.getValue();
            // For example a null default state with $default true gives true, while a stored false
            // wins over $default.
            bool = bool2 != null ? bool2 : this.$default;
        } else {
            if (ordinal != 1) {
                if (ordinal == 2 || ordinal == 3) {
                    bool = Boolean.TRUE;
                } else {
                    // A fifth or later constant has no mapping and throws here, leaving the result
                    // state unchanged.
                    throw new IllegalStateFail(0);
                }
            } else {
                bool = Boolean.FALSE;
            }
        }
        this.$resultFlow.setValue(bool);
        return Unit.INSTANCE;
    }
}
