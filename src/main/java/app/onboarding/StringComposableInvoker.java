/*
 * Holds an icon, a value, a label, a highlight flag and a modifier, and passes them to
 * DetectionScreenContent.StatItem when invoked with a composer.
 */
package app.onboarding;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class StringComposableInvoker implements Function2 {
    public final /* synthetic */ C0.f_2 icon;
    public final /* synthetic */ int value;
    public final /* synthetic */ String label;
    public final /* synthetic */ boolean highlighted;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ int changed;

    public StringComposableInvoker(C0.f_2 imageVector, int i, String str, boolean z, Modifier modifier, int i2) {
        this.icon = imageVector;
        this.value = i;
        this.label = str;
        this.highlighted = z;
        this.modifier = modifier;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        d0.n_2 composer = (d0.n_2) obj;
        ((Integer) obj2).intValue();
        // changed is ORed with 1 before it goes to d0.A_2.M: 6 becomes 7, and an odd value such as
        // 7 stays 7.
        DetectionScreenContent.StatItem(this.icon, this.value, this.label, this.highlighted, this.modifier, composer, d0.A_2.M(this.changed | 1));
        return ia.A_2.a;
    }
}
