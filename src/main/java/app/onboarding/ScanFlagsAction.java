/*
 * Captures a count and three booleans, and when invoked with a composer and an Integer forwards
 * them to PaywallScreens.animateDayScale along with the value of d0.A_2.M(1).
 */
package app.onboarding;

import kotlin.jvm.functions.Function2;

public final class ScanFlagsAction implements Function2 {
    public final int count;

    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;

    /**
     * The flags parameter is accepted but not stored, so it never reaches invoke.
     */
    public ScanFlagsAction(int count, boolean flagOne, boolean flagTwo, boolean flagThree, int flags) {
        this.count = count;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        d0.n_2 composer = (d0.n_2) p1;
        ((Integer) p2).getClass();

        int chg = d0.A_2.M(1);

        boolean fTwo = this.flagTwo;
        boolean fThree = this.flagThree;


        PaywallScreens.animateDayScale(this.count, this.flagOne, fTwo, fThree, composer, chg);

        return ia.A_2.a;
    }
}
