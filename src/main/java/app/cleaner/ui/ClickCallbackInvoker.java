/*
 * Kotlin no-argument function that, when run, reports the package name of one ThreatApp to a
 * callback and returns Unit.
 */
package app.cleaner.ui;

import app.callbacks.BooleanCallback;

import security.scan.ThreatApp;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ClickCallbackInvoker implements Function0 {

    public final int index;
    public final BooleanCallback callback;
    public final ThreatApp holder;

    public ClickCallbackInvoker(BooleanCallback onThreatClick, ThreatApp threatApp, int index) {
        this.index = index;
        this.callback = onThreatClick;
        this.holder = threatApp;
    }

    @Override
    public final Object invoke() {
        Object unit;
        // Every index, 0 or otherwise, takes the same path: holder.packageName goes to
        // callback.invoke, then Unit is returned.
        switch (index) {
            case 0:
                unit = holder.packageName;
                callback.invoke(unit);
                return Unit.INSTANCE;
            default:
                unit = holder.packageName;
                callback.invoke(unit);
                return Unit.INSTANCE;
        }
    }
}
