/*
 * Deferred composable call that redraws a paywall label with the icon, text, selection flag and
 * defaults captured at construction.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final C0.f_2 icon;
    public final String text;
    public final boolean selected;
    public final int changed;
    public final int defaults;

    public ContentLambda(C0.f_2 icon, String text, boolean selected, int changed, int defaults) {
        this.icon = icon;
        this.text = text;
        this.selected = selected;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d0.n_2 composer = (d0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        // The caller's changed flags are ignored apart from the Integer cast. Instead the captured
        // changed value with bit 0 forced on (4 becomes 5, for example) goes through d0.A_2.M and
        // is forwarded to Label.
        int updatedChanged = d0.A_2.M(this.changed | 1);
        String text = this.text;
        boolean selected = this.selected;
        int defaults = this.defaults;
        PaywallScreens.Label(this.icon, text, selected, composer, updatedChanged, defaults);
        return Unit.INSTANCE;
    }
}
