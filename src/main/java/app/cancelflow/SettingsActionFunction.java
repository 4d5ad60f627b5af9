/*
 * A Compose recomposition callback that redraws one of three composables with a label and a click
 * handler, chosen by kind: 0 draws the info sheet, 1 a domain chip, and any other value a domain
 * row.
 */
package app.cancelflow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.vpn.ui.ProtectionScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsActionFunction implements Function2 {
    public final int kind;
    public final String $label;
    public final Function0 $onClick;

    public SettingsActionFunction(String label, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.$label = label;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedObj) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        switch (i) {
            case 0:
                // Each branch hands the composable flags derived from a fixed 1 rather than from
                // any stored flags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreensKt.InfoSheet(this.$label, this.$onClick, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ProtectionScreensKt.DomainChip(this.$label, this.$onClick, composer, changed2);
                return Unit.INSTANCE;
            default:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(1);
                ProtectionScreensKt.DomainRow(this.$label, this.$onClick, composer, changed3);
                return Unit.INSTANCE;
        }
    }
}
