/*
 * Compose callback that calls ScanComponents.ScanIndicator with the captured flag and width, the
 * composer from its first argument and fixed flags 1. The second argument must be a non-null
 * Integer.
 */
package app.home.ui;

import d0.n_2;

import kotlin.jvm.functions.Function2;

public final class FloatWrapperLambda implements Function2 {
    public final boolean enabled;
    public final float width;

    public FloatWrapperLambda(boolean z, float f, int i) {
        this.enabled = z;
        this.width = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        ScanComponents.ScanIndicator(this.enabled, this.width, (n_2) obj, d0.A_2.M(1));
        return ia.A_2.a;
    }
}
