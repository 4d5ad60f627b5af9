/*
 * Two-argument Kotlin function that draws HiddenFilesSection from a captured model, six callbacks,
 * a count and a flag.
 */
package app.cleaner.ui;

import app.callbacks.BooleanCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionRowWrapper implements Function2 {

    public final int count;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final HiddenLockerUiState item;
    public final BooleanCallback value;
    public final BooleanCallback label;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final int changed;

    /**
     * Arguments keep their order but not their names: onOpen is stored as onClick and insightVerb
     * as onOpen, and all of them reach HiddenFilesSection in the order declared here.
     */
    public SectionRowWrapper(HiddenLockerUiState model, Function0 onOpen, Function0 onClose, BooleanCallback insightDetail, BooleanCallback onThreatClick, Function0 insightVerb, Function0 onBack, int count, boolean visible, int mode) {
        this.item = model;
        this.onClick = onOpen;
        this.onLongClick = onClose;
        this.value = insightDetail;
        this.label = onThreatClick;
        this.onOpen = insightVerb;
        this.onClose = onBack;
        this.count = count;
        this.enabled = visible;
        this.changed = mode;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        d0.n_2 composer1 = (d0.n_2) composer;
        // The stored changed bits are kept with the lowest bit forced on, so 6 becomes 7 and 7
        // stays 7 before d0.A_2.M.
        int changed = d0.A_2.M(this.changed | 1);
        DashboardScreensKt.HiddenFilesSection(item, onClick, onLongClick, value, label, onOpen, onClose, count, enabled, composer1, changed);
        return Unit.INSTANCE;
    }
}
