/*
 * Deferred composable call that redraws the progress bar with the captured current step, total and
 * modifier.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelLambda implements Function2 {
    public final int current;
    public final int total;
    public final p0.p_2 modifier;

    public PanelLambda(int current, int total, p0.p_2 modifier, int changed) {
        this.current = current;
        this.total = total;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is only cast; the flags forwarded are computed by d0.A_2.M
        // from the constant 1.
        int changed = d0.A_2.M(1);
        int total = this.total;
        p0.p_2 modifier = this.modifier;
        PaywallScreens.showProgressBar(this.current, total, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
