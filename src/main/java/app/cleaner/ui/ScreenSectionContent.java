/*
 * Two-argument Kotlin function that draws ToolsScreen with twenty-five captured values. The
 * constructor only copies its arguments into fields, and invoke forwards every field in one call,
 * so the only thing to keep right is argument order.
 */
package app.cleaner.ui;

import app.callbacks.BooleanCallback;

import app.support.SupportChatViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenSectionContent implements Function2 {

    public final SecurityScanUiState state;
    public final StorageCleanupUiState config;
    public final HiddenLockerUiState item;
    public final SupportChatViewModel imageHolder;
    public final Boolean enabled;
    public final BooleanCallback title;
    public final Function0 onBack;
    public final BooleanCallback subtitle;
    public final BooleanCallback description;
    public final BooleanCallback footer;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function0 onTertiary;
    public final BooleanCallback value;
    public final BooleanCallback hint;
    public final Function0 onRetry;
    public final Function0 onCancel;
    public final BooleanCallback onSelect;
    public final BooleanCallback badge;
    public final BooleanCallback label;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onDone;
    public final boolean compact;
    public final int changed;

    /**
     * Field names do not match parameter names, but order does: ToolsScreen receives the first 25
     * arguments in the order declared here. So insightVerb reaches the seventh slot as onBack, and
     * onCancelStorage reaches the eighteenth as onSelect. When adding or moving a parameter, keep
     * the assignments and the ToolsScreen call in the same order. The final changed argument is
     * discarded; mode is what lands in the changed field.
     */
    public ScreenSectionContent(SecurityScanUiState securityState, StorageCleanupUiState storageConfig, HiddenLockerUiState hiddenState, SupportChatViewModel procState, Boolean storageBusy, BooleanCallback insightTitle, Function0 insightVerb, BooleanCallback onThreatClick, BooleanCallback insightDetail, BooleanCallback quickFixes, Function0 slotId, Function0 currentAccent, Function0 onScanNow, BooleanCallback onReset, BooleanCallback getTitleRes, Function0 getSubtitleRes, Function0 onScanStorage, BooleanCallback onCancelStorage, BooleanCallback onSelect, BooleanCallback onFilter, Function0 onImportCategories, Function0 onExportCategories, Function0 onStartScan, boolean isLandscape, int mode, int changed) {
                this.state = securityState;
                this.config = storageConfig;
                this.item = hiddenState;
                this.imageHolder = procState;
                this.enabled = storageBusy;
                this.title = insightTitle;
                this.onBack = insightVerb;
                this.subtitle = onThreatClick;
                this.description = insightDetail;
                this.footer = quickFixes;
                this.onPrimary = slotId;
                this.onSecondary = currentAccent;
                this.onTertiary = onScanNow;
                this.value = onReset;
                this.hint = getTitleRes;
                this.onRetry = getSubtitleRes;
                this.onCancel = onScanStorage;
                this.onSelect = onCancelStorage;
                this.badge = onSelect;
                this.label = onFilter;
                this.onOpen = onImportCategories;
                this.onClose = onExportCategories;
                this.onDone = onStartScan;
                this.compact = isLandscape;
                this.changed = mode;
            }
    @Override
    public final Object invoke(Object composer, Object i) {
        d0.n_2 composer1 = (d0.n_2) composer;
        // Two values named changed meet here. The local one is d0.A_2.M(1) and goes last, with the
        // composer. this.changed holds the constructor's mode and fills the slot right after
        // compact.
        int changed = d0.A_2.M(1);
        DashboardScreensKt.ToolsScreen(state, config, item, imageHolder, enabled, title, onBack, subtitle, description, footer, onPrimary, onSecondary, onTertiary, value, hint, onRetry, onCancel, onSelect, badge, label, onOpen, onClose, onDone, compact, this.changed, composer1, changed);
        return Unit.INSTANCE;
    }
}
