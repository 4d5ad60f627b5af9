/*
 * Kotlin no-argument function that runs a callback and resets a d0.f0_2 holder, with the order and
 * the reset value chosen by mode.
 */
package app.cleaner.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class VisibilityResetAction implements Function0 {
    public final int mode;
    public final Function0 onConfirm;
    public final d0.f0_2 visibility;

    public VisibilityResetAction(Function0 onAddPhoto, d0.f0_2 hiddenUnlocked, int mode) {
        this.mode = mode;
        this.onConfirm = onAddPhoto;
        this.visibility = hiddenUnlocked;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 1 set FALSE before the callback runs. Mode 2 calls the callback first and
        // then sets null. Any other mode calls the callback first and then sets FALSE.
        // ContentCompositionFunction uses mode 2.
        switch (mode) {
            case 0:
                visibility.setValue(Boolean.FALSE);
                onConfirm.invoke();
                return Unit.INSTANCE;
            case 1:
                visibility.setValue(Boolean.FALSE);
                onConfirm.invoke();
                return Unit.INSTANCE;
            case 2:
                onConfirm.invoke();
                visibility.setValue(null);
                return Unit.INSTANCE;
            default:
                onConfirm.invoke();
                visibility.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
