/*
 * A Compose recomposition callback that redraws either the toggle switch (kind 0) or the
 * data-sharing section (any other kind) with a stored enabled flag.
 */
package app.cancelflow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsBlockFunction implements Function2 {
    public final int kind;
    public final boolean $enabled;
    /**
     * The caller's changed flags; invoke ORs in 1 before passing them through updateChangedFlags.
     */
    public final int $changed;

    public SettingsBlockFunction(int changed, int kind, boolean enabled) {
        this.kind = kind;
        this.$enabled = enabled;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedObj) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) changedObj).intValue();
        switch (i) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SettingsScreensKt.ToggleSwitch(this.$enabled, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SettingsScreensKt.DataSharingSection(this.$enabled, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
