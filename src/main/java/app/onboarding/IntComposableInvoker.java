/*
 * Holds three ints and, each time it is invoked, passes them with the composer from the first
 * argument to DetectionScreenContent.showTrackerStatus.
 */
package app.onboarding;

import kotlin.jvm.functions.Function2;

public final class IntComposableInvoker implements Function2 {
    public final /* synthetic */ int firstValue;
    public final /* synthetic */ int secondValue;
    public final /* synthetic */ int thirdValue;

    public IntComposableInvoker(int i, int i2, int i3, int i4) {
        this.firstValue = i;
        this.secondValue = i2;
        this.thirdValue = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a d0.n_2 and the second an Integer, or the casts throw.
        d0.n_2 composer = (d0.n_2) obj;
        ((Integer) obj2).intValue();
        DetectionScreenContent.showTrackerStatus(this.firstValue, this.secondValue, this.thirdValue, composer, d0.A_2.M(1));
        return ia.A_2.a;
    }
}
