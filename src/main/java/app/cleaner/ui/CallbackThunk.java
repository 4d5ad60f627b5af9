/*
 * Packs a one-argument callback and a name into a no-argument function that calls the callback
 * with that name and returns Unit.
 */
package app.cleaner.ui;

import ia.Unit;
import ua.Function1;

import kotlin.jvm.functions.Function0;

public final class CallbackThunk implements Function0 {
    public final int switching_field;
    public final String val$name;
    public final Function1 val$value;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Case 0 and every other value run the same call, so switching_field does not change the
        // outcome.
        switch (this.switching_field) {
            case 0:
                this.val$value.invoke(this.val$name);
                return Unit.INSTANCE;
            default:
                this.val$value.invoke(this.val$name);
                return Unit.INSTANCE;
        }
    }

    public CallbackThunk(int i, String str, Function1 function1) {
        this.switching_field = i;
        this.val$value = function1;
        this.val$name = str;
    }
}
