/*
 * Two-argument function that draws ProtectionScreensKt.PerAppStatsContent for a stored
 * PerAppStatsState. The one-argument constructor sets kind 0, which tests the Integer argument
 * first and may skip drawing. The two-argument constructor sets kind 1, which draws without that
 * test.
 */
package app.vpn.ui;

import app.vpn.support.PerAppStatsState;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ContentLambda2 implements Function2 {
    public final int kind;
    public final /* synthetic */ PerAppStatsState model;

    public /* synthetic */ ContentLambda2(PerAppStatsState perAppStatsState) {
        this.kind = 0;
        this.model = perAppStatsState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int intValue;
        int kind = this.kind;
        d0.n_2 composer = (d0.n_2) composerArg;
        Integer num = (Integer) changedArg;
        switch (kind) {
            case 0:
                intValue = num.intValue();
                // Drawing is allowed when the low two bits are not binary 10. For changed 2, 2 & 3
                // = 2 gives false; for changed 3 the result is 3, giving true. That outcome and
                // bit 0 go to U, whose answer picks drawing or X.
                boolean shouldRender = (intValue & 3) != 2;
                d0.t_2 composerImpl = (d0.t_2) composer;
                if (composerImpl.U(intValue & 1, shouldRender)) {
                    ProtectionScreensKt.PerAppStatsContent(this.model, composerImpl, 0);
                } else {
                    composerImpl.X();
                }
                return ia.A_2.a;
            default:
                // getClass() throws NullPointerException on a null Integer, and this is the only
                // check made on it in kind 1.
                num.getClass();
                ProtectionScreensKt.PerAppStatsContent(this.model, composer, d0.A_2.M(1));
                return ia.A_2.a;
        }
    }

    public /* synthetic */ ContentLambda2(PerAppStatsState perAppStatsState, int flags) {
        this.kind = 1;
        this.model = perAppStatsState;
    }
}
