/*
 * Adapts a callback into a Function0 that runs it and returns A_2.a. SpinWheelComposablesKt wraps
 * onReward in one of these, with case index 0, before passing it on to
 * PremiumScreens.PaywallContent.
 */
package app.premium;

import ia.A_2;

import kotlin.jvm.functions.Function0;

public final class InvokeCallbackAction implements Function0 {
    public final int caseIndex;
    public final Function0 callback;

    public InvokeCallbackAction(int caseIndex, Function0 callback) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    /**
     * Every branch, cases 0 to 13 and the default, does the same thing: it invokes callback once
     * and returns A_2.a, so caseIndex never changes the result. An exception thrown by the
     * callback propagates to the caller, and a null callback throws NullPointerException.
     */
    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                this.callback.invoke();
                return A_2.a;
            case 1:
                this.callback.invoke();
                return A_2.a;
            case 2:
                this.callback.invoke();
                return A_2.a;
            case 3:
                this.callback.invoke();
                return A_2.a;
            case 4:
                this.callback.invoke();
                return A_2.a;
            case 5:
                this.callback.invoke();
                return A_2.a;
            case 6:
                this.callback.invoke();
                return A_2.a;
            case 7:
                this.callback.invoke();
                return A_2.a;
            case 8:
                this.callback.invoke();
                return A_2.a;
            case 9:
                this.callback.invoke();
                return A_2.a;
            case 10:
                this.callback.invoke();
                return A_2.a;
            case 11:
                this.callback.invoke();
                return A_2.a;
            case 12:
                this.callback.invoke();
                return A_2.a;
            case 13:
                this.callback.invoke();
                return A_2.a;
            default:
                this.callback.invoke();
                return A_2.a;
        }
    }
}
