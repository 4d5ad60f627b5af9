package app.cancelflow;

import app.callbacks.BooleanCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleRowClickAction implements Function0 {
    public final boolean $checked;
    public final Function0 $onClick;
    public final BooleanCallback $onToggle;
    public final SettingItem $row;

    public ToggleRowClickAction(SettingItem settingItem, BooleanCallback onToggle, boolean checked, Function0 onClick) {
        this.$row = settingItem;
        this.$onToggle = onToggle;
        this.$checked = checked;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Toggle rows report the opposite of the checked value captured when this action was
        // built; every other row type runs onClick.
        if (this.$row.type == ToggleKind.TOGGLE) {
            this.$onToggle.invoke(Boolean.valueOf(!this.$checked));
        } else {
            this.$onClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
