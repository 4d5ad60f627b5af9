/*
 * Submits two pieces of state together. invoke reads countState as a number and textState as a
 * String and passes both to onSubmit; every mode does the same.
 */
package app.feedback;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShowValueAction implements Function0 {
    public final Function2 onSubmit;
    public final MutableState countState;
    public final MutableState textState;
    public final int mode;

    public ShowValueAction(Function2 onSubmit, MutableState countState, MutableState textState, int mode) {
        this.mode = mode;
        this.onSubmit = onSubmit;
        this.countState = countState;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                Object countObj = countState.getValue();
                // Any Number is accepted and narrowed with intValue, so a Double is truncated, for
                // example 3.7 becomes 3; a null value throws NullPointerException.
                Integer count = ((Number) countObj).intValue();

                // A null text passes through the cast unchanged.
                String value = (String) textState.getValue();
                onSubmit.invoke(count, value);
                return Unit.INSTANCE;
            }

            default: {
                Object countObj = countState.getValue();
                Integer count = ((Number) countObj).intValue();

                String value = (String) textState.getValue();
                onSubmit.invoke(count, value);
                return Unit.INSTANCE;
            }
        }
    }
}
