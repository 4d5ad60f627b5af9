/*
 * Compose callback that calls ScanComponents.SettingRow with the captured f_2 value, flags, label,
 * modifier, enabled flag and click handler. Unlike the fixed-flag wrappers, it passes its stored
 * changed value with the low bit forced on. For example, changed = 6 results in d0.A_2.M(7).
 */
package app.home.ui;

import androidx.compose.ui.Modifier;

import C0.f_2;

import d0.n_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabelLambda implements Function2 {
    public final f_2 state;
    public final int flags;
    public final String label;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;

    public LabelLambda(f_2 imageVector, int i, String str, Modifier modifier2, boolean z, Function0 function0, int i2) {
        this.state = imageVector;
        this.flags = i;
        this.label = str;
        this.modifier = modifier2;
        this.enabled = z;
        this.onClick = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        ScanComponents.SettingRow(this.state, this.flags, this.label, this.modifier, this.enabled, this.onClick, (n_2) obj, d0.A_2.M(this.changed | 1));
        return ia.A_2.a;
    }
}
