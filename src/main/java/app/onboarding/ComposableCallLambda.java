/*
 * Composable content lambda that renders one of two rows from the captured title, body, value and
 * click callback when the composer invokes it: index 0 draws an onboarding card and any other
 * index draws a settings item.
 */
package app.onboarding;

import app.dorvitor.widget.WidgetContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableCallLambda implements Function2 {
    public final int index;
    public final String title;
    public final String body;
    public final int value;
    public final Function0 onClick;

    public ComposableCallLambda(String title, String body, int value, Function0 onClick, int changed, int index) {
        this.index = index;
        this.title = title;
        this.body = body;
        this.value = value;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The incoming changed argument is only unboxed, so a non-Integer throws. The flags passed
        // on come from d0.A_2.M with a fixed argument per branch, 55 for the card and 1 for the
        // settings item.
        switch (this.index) {
            case 0: {
                d0.n_2 composer = (d0.n_2) composerArg;
                ((Integer) changedArg).intValue();
                int changed = d0.A_2.M(55);
                OnboardingScreensKt.OnboardingCard(this.title, this.body, this.value, this.onClick, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                d0.n_2 composer = (d0.n_2) composerArg;
                ((Integer) changedArg).intValue();
                int changed = d0.A_2.M(1);
                int value = this.value;
                Function0 onClick = this.onClick;
                WidgetContent.showSettingsItem(this.title, this.body, value, onClick, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
