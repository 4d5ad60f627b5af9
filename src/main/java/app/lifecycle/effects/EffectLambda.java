/*
 * Runs a stored composable call with a flags integer carried alongside three object arguments,
 * chosen by kind. lifecycleObserverEffect builds kind 0 to re-run itself with its original
 * arguments and $changed value.
 */
package app.lifecycle.effects;

import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;

import cleaner.ToolTab;
import app.cleaner.ui.DashboardScreensKt;
import app.home.ui.ScanComponents;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EffectLambda implements Function2 {
    /**
     * Holds the caller's $changed bits for kinds 0, 2, 3 and the default, but the StatTile number
     * for kind 1.
     */
    public final int flags;
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public EffectLambda(Object obj, Object obj2, Object obj3, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.flags = i2;
    }

    /**
     * Fixes kind 1 and keeps the int as data passed straight to StatTile, not as change bits.
     */
    public EffectLambda(int i2, String str, String str2, Modifier modifier, int i3) {
        this.kind = 1;
        this.flags = i2;
        this.first = str;
        this.second = str2;
        this.third = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                d0.n_2 $composer = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                // Setting bit 1 before M marks the re-run call: with flags 0, M receives 1.
                int $changed = d0.A_2.M(this.flags | 1);
                LifecycleEffectsKt.lifecycleObserverEffect((LifecycleOwner) this.first, (LifecycleOwnerWrapper) this.second, (ua.k_2) this.third, $composer, $changed);
                return ia.A_2.a;
            case 1:
                d0.n_2 $composer2 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                // Kind 1 has no change bits of its own, so the constant 1 is passed.
                int $changed2 = d0.A_2.M(1);
                ScanComponents.StatTile(this.flags, (String) this.first, (String) this.second, (Modifier) this.third, $composer2, $changed2);
                return ia.A_2.a;
            case 2:
                d0.n_2 $composer3 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $changed3 = d0.A_2.M(this.flags | 1);
                DashboardScreensKt.CategoryTab((ToolTab) this.first, (Function0) this.second, (l0.c_2) this.third, $composer3, $changed3);
                return ia.A_2.a;
            case 3:
                d0.n_2 $composer4 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                // Here bit 1 is OR-ed into the result of M rather than into flags before the call,
                // unlike the other cases.
                int $changed4 = d0.A_2.M(this.flags) | 1;
                ((l0.c_2) this.first).c(this.second, this.third, $composer4, $changed4);
                return ia.A_2.a;
            default:
                d0.n_2 $composer5 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $changed5 = d0.A_2.M(this.flags | 1);
                ((m0.c_2) this.first).d(this.second, (l0.c_2) this.third, $composer5, $changed5);
                return ia.A_2.a;
        }
    }
}
