/*
 * Click action that runs onSupported when isSupported was true at construction. Otherwise it shows
 * a short toast on the given context. Both paths return Unit.
 */
package app.detector.screen;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ToastFallbackAction implements Function0 {

    public final boolean isSupported;
    public final Function0 onSupported;
    public final Context context;

    public ToastFallbackAction(boolean isSupported, Function0 onSupported, Context context) {
        this.isSupported = isSupported;
        this.onSupported = onSupported;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        if (isSupported) {
            onSupported.invoke();
        } else {
            String str = "Current device not an dorvitor or an airpods";
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, str, 0).show();

        }

        return Unit.INSTANCE;
    }
}
