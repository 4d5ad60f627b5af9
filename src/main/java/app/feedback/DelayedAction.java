/*
 * Wraps a callback so that it runs right after a haptic effect on the given ActivityHost. invoke
 * calls performHaptic and then onDone. Mode 1 requests effect 9, and every other mode requests
 * effect 0, including values outside 0 to 9, so all the remaining branches behave the same.
 */
package app.feedback;

import haptics.ActivityHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedAction implements Function0 {
    public final ActivityHost haptics;
    public final Function0 onDone;
    public final int mode;

    /**
     * Any int mode is accepted; only 1 changes behaviour.
     */
    public DelayedAction(ActivityHost haptics, Function0 onDone, int mode) {
        this.mode = mode;
        this.haptics = haptics;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (mode) {

            case 0: {
                haptics.performHaptic(0);
                // onDone runs only after performHaptic returns, so an exception from the haptic
                // call keeps the callback from running.
                onDone.invoke();
                return Unit.INSTANCE;
            }

            case 1: {
                // The one branch that passes 9 instead of 0.
                haptics.performHaptic(9);
                onDone.invoke();
                return Unit.INSTANCE;
            }

            case 2: {
                haptics.performHaptic(0);
                onDone.invoke();
                return Unit.INSTANCE;
            }

            case 3: {
                haptics.performHaptic(0);
                onDone.invoke();
                return Unit.INSTANCE;
            }

            case 4: {
                haptics.performHaptic(0);
                onDone.invoke();
                return Unit.INSTANCE;
            }

            case 5: {
                haptics.performHaptic(0);
                onDone.invoke();
                return Unit.INSTANCE;
            }

            case 6: {
                haptics.performHaptic(0);
                onDone.invoke();
                return Unit.INSTANCE;
            }

            case 7: {
                haptics.performHaptic(0);
                onDone.invoke();
                return Unit.INSTANCE;
            }

            case 8: {
                haptics.performHaptic(0);
                onDone.invoke();
                return Unit.INSTANCE;
            }

            case 9: {
                haptics.performHaptic(0);
                onDone.invoke();
                return Unit.INSTANCE;
            }

            // Catches negative modes and modes above 9.
            default: {
                haptics.performHaptic(0);
                onDone.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
