/*
 * Makes a haptic call on every click, then either confirms or, when the busy state is false, runs
 * the main action.
 */
package app.onboarding;

import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final /* synthetic */ E0.a haptics;
    public final /* synthetic */ boolean condition;
    public final /* synthetic */ Function0 onConfirm;
    public final /* synthetic */ d0.f0_2 busyState;
    public final /* synthetic */ Function0 onAction;

    public ConditionalAction(E0.a haptics, boolean z, Function0 function0, d0.f0_2 mutableState, Function0 function02) {
        this.haptics = haptics;
        this.condition = z;
        this.onConfirm = function0;
        this.busyState = mutableState;
        this.onAction = function02;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.haptics.a(0);
        // condition takes priority: when it is true, onConfirm runs whatever busyState holds. When
        // it is false and busyState is true, only the haptic call happens.
        if (this.condition) {
            this.onConfirm.invoke();
        } else if (!((Boolean) this.busyState.getValue()).booleanValue()) {
            this.onAction.invoke();
        }
        return ia.A_2.a;
    }
}
