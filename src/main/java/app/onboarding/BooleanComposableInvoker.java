/*
 * Holds two flags and four ints and, when invoked with a composer, passes them unchanged and in
 * order to DetectionScreenContent.StatsRow.
 */
package app.onboarding;

import kotlin.jvm.functions.Function2;

public final class BooleanComposableInvoker implements Function2 {
    public final /* synthetic */ boolean firstFlag;
    public final /* synthetic */ boolean secondFlag;
    public final /* synthetic */ int firstValue;
    public final /* synthetic */ int secondValue;
    public final /* synthetic */ int thirdValue;
    public final /* synthetic */ int fourthValue;

    public BooleanComposableInvoker(boolean z, boolean z2, int i, int i2, int i3, int i4, int i5) {
        this.firstFlag = z;
        this.secondFlag = z2;
        this.firstValue = i;
        this.secondValue = i2;
        this.thirdValue = i3;
        this.fourthValue = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a d0.n_2 and the second an Integer, or the casts throw.
        d0.n_2 composer = (d0.n_2) obj;
        ((Integer) obj2).intValue();
        // firstFlag, secondFlag and the four values keep the order in which they were given to the
        // constructor.
        DetectionScreenContent.StatsRow(this.firstFlag, this.secondFlag, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, composer, d0.A_2.M(1));
        return ia.A_2.a;
    }
}
