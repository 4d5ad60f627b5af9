/*
 * Two-argument Kotlin function that draws HiddenVaultContent from fourteen captured values; this
 * is the same screen ContentCompositionFunction draws for its case 6.
 */
package app.cleaner.ui;

import app.callbacks.BooleanCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenSectionWrapper implements Function2 {

    public final HiddenLockerUiState item;
    public final BooleanCallback value;
    public final BooleanCallback label;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final BooleanCallback icon;
    public final BooleanCallback badge;
    public final Function0 onDone;
    public final boolean compact;
    public final int count;
    public final int changed;
    public final boolean enabled;

    /**
     * Arguments are stored under other names but forwarded in their declared order, so the first
     * fourteen map to HiddenVaultContent's first fourteen slots; for example, changed becomes
     * count and savingPin becomes the changed field. The final int i is dropped.
     */
    public ScreenSectionWrapper(HiddenLockerUiState model, BooleanCallback insightDetail, BooleanCallback insightTitle, Function0 insightVerb, Function0 quickFixes, Function0 slotId, Function0 currentAccent, BooleanCallback onScanNow, BooleanCallback onReset, Function0 danger, boolean mode, int changed, int savingPin, boolean settingPin, int i) {
        this.item = model;
        this.value = insightDetail;
        this.label = insightTitle;
        this.onClick = insightVerb;
        this.onLongClick = quickFixes;
        this.onOpen = slotId;
        this.onClose = currentAccent;
        this.icon = onScanNow;
        this.badge = onReset;
        this.onDone = danger;
        this.compact = mode;
        this.count = changed;
        this.changed = savingPin;
        this.enabled = settingPin;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        d0.n_2 composer1 = (d0.n_2) composer;
        // Unlike the stored this.changed, this local value is always d0.A_2.M(1) and travels with
        // the composer.
        int changed = d0.A_2.M(1);
        DashboardScreensKt.HiddenVaultContent(item, value, label, onClick, onLongClick, onOpen, onClose, icon, badge, onDone, compact, count, this.changed, enabled, composer1, changed);
        return Unit.INSTANCE;
    }
}
