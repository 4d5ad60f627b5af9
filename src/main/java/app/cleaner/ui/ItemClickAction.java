/*
 * Kotlin no-argument function that passes one DalteTia item to a callback and then clears a
 * d0.f0_2 holder by setting it to null.
 */
package app.cleaner.ui;

import app.callbacks.BooleanCallback;

import app.daltetia.DalteTia;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ItemClickAction implements Function0 {
    public final BooleanCallback onClick;
    public final DalteTia item;
    public final d0.f0_2 visibility;
    public final int mode;

    public ItemClickAction(BooleanCallback onClick, DalteTia item, d0.f0_2 visibility, int mode) {
        this.mode = mode;
        this.onClick = onClick;
        this.item = item;
        this.visibility = visibility;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical: the callback runs before setValue(null), so it is called
        // while the holder still has its old value.
        switch (mode) {
            case 0:
                onClick.invoke(item);
                visibility.setValue(null);
                return Unit.INSTANCE;
            default:
                onClick.invoke(item);
                visibility.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
