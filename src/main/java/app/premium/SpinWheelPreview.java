/*
 * Function2 that calls PremiumScreens.PricingList with the stored items and spacing. The changed
 * constructor argument is not kept; invoke always passes d0.A_2.M(1).
 */
package app.premium;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class SpinWheelPreview implements Function2 {
    public final List items;
    public final float spacing;

    public SpinWheelPreview(List items, float spacing, int changed) {
        this.items = items;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d0.n_2 composer = (d0.n_2) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = d0.A_2.M(1);
        PremiumScreens.PricingList(this.items, this.spacing, composer, updateChangedFlags);
        return ia.A_2.a;
    }
}
