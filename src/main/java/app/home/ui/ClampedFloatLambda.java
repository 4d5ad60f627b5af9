/*
 * Supplier returning the stored float boxed and coerced into 0 to 1; for example 1.4 yields 1.0
 * and -0.2 yields 0.0.
 */
package app.home.ui;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ClampedFloatLambda implements Function0 {
    public final float value;

    public ClampedFloatLambda(float f) {
        this.value = f;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(RangesKt.coerceIn(this.value, 0.0f, 1.0f));
    }
}
