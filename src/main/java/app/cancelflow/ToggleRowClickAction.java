/*
 * A click handler for a settings row: toggle rows report the opposite of the checked value
 * captured at creation, and other rows run their plain click handler.
 */
package app.cancelflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleRowClickAction implements Function0 {
    public final boolean $checked;
    public final Function0 $onClick;
    public final Function1 $onToggle;
    public final SettingItem $row;

    public ToggleRowClickAction(SettingItem settingItem, Function1 onToggle, boolean checked, Function0 onClick) {
        this.$row = settingItem;
        this.$onToggle = onToggle;
        this.$checked = checked;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.$row.getType() == ToggleKind.TOGGLE) {
            // Uses the captured checked value, so checked true sends false; a capture older than
            // the shown state would send the wrong value.
            this.$onToggle.invoke(Boolean.valueOf(!this.$checked));
        } else {
            this.$onClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
