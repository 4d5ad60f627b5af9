/*
 * Function2 that replays a PremiumScreens.PaywallContent call with captured arguments. invoke
 * takes a composer and an Integer, and passes the stored values in their stored order. The changed
 * argument is changedFlags with bit 0 set, run through d0.A_2.M.
 */
package app.premium;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SpinWheelContentLambda implements Function2 {
    public final boolean hasSpun;
    public final Boolean spunValue;
    public final Function0 onShow;
    public final Function0 onSpin;
    public final Function0 onDismiss;
    public final Function0 onReward;
    public final int changedFlags;

    public SpinWheelContentLambda(
            boolean hasSpun,
            Boolean spunValue,
            Function0 onShow,
            Function0 onSpin,
            Function0 onDismiss,
            Function0 onReward,
            int changedFlags
    ) {
        this.hasSpun = hasSpun;
        this.spunValue = spunValue;
        this.onShow = onShow;
        this.onSpin = onSpin;
        this.onDismiss = onDismiss;
        this.onReward = onReward;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d0.n_2 composer = (d0.n_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before d0.A_2.M; for example, changedFlags 6 becomes 7.
        int updateChangedFlags = d0.A_2.M(this.changedFlags | 1);
        Function0 dismiss = this.onDismiss;
        Function0 reward = this.onReward;
        PremiumScreens.PaywallContent(
                this.hasSpun,
                this.spunValue,
                this.onShow,
                this.onSpin,
                dismiss,
                reward,
                composer,
                updateChangedFlags
        );
        return ia.A_2.a;
    }
}
