/*
 * A Compose recomposition callback that captures the arguments of SettingsList and, when invoked,
 * calls it again with the same values, the Composer it is given, flags derived from the stored
 * changed value, and the stored defaults mask. It carries two boolean states and two display
 * strings together with two boolean callbacks and seven click handlers.
 */
package app.cancelflow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.callbacks.BooleanCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsRowFunction implements Function2 {
    public final BooleanCallback $updateProgress;
    public final BooleanCallback $updateShowAds;
    /**
     * Changed flags from the original call; invoke ORs in 1 and runs the result through
     * updateChangedFlags, so a stored 4 becomes updateChangedFlags(5).
     */
    public final int $changed;
    /**
     * Defaults mask, passed through unchanged, unlike the changed flags.
     */
    public final int $default;
    public final boolean $visible;
    public final Function0 $onLanguage;
    public final Function0 $onScanDuration;
    public final Function0 $onWidgets;
    public final Function0 $onPrivacyPolicy;
    public final Function0 $onShareApp;
    public final Function0 $onCancelSubscription;
    public final Function0 $onRestorePurchases;
    public final boolean $enabled;
    public final String $selectedLanguageName;
    public final String $selectedScanDurationDescription;

    /**
     * Parameter order matches the SettingsList argument order, with the Composer slotted in before
     * changed and defaults, so keep both in step when adding a row action.
     */
    public SettingsRowFunction(boolean enabled, boolean visible, String selectedLanguageName, String selectedScanDurationDescription, BooleanCallback updateProgress, BooleanCallback updateShowAds, Function0 onLanguage, Function0 onScanDuration, Function0 onWidgets, Function0 onPrivacyPolicy, Function0 onShareApp, Function0 onCancelSubscription, Function0 onRestorePurchases, int changed, int defaults) {
        this.$enabled = enabled;
        this.$visible = visible;
        this.$selectedLanguageName = selectedLanguageName;
        this.$selectedScanDurationDescription = selectedScanDurationDescription;
        this.$updateProgress = updateProgress;
        this.$updateShowAds = updateShowAds;
        this.$onLanguage = onLanguage;
        this.$onScanDuration = onScanDuration;
        this.$onWidgets = onWidgets;
        this.$onPrivacyPolicy = onPrivacyPolicy;
        this.$onShareApp = onShareApp;
        this.$onCancelSubscription = onCancelSubscription;
        this.$onRestorePurchases = onRestorePurchases;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedObj) {
        Composer composer = (Composer) obj;
        ((Integer) changedObj).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int defaults = this.$default;
        SettingsScreensKt.SettingsList(this.$enabled, this.$visible, this.$selectedLanguageName, this.$selectedScanDurationDescription, this.$updateProgress, this.$updateShowAds, this.$onLanguage, this.$onScanDuration, this.$onWidgets, this.$onPrivacyPolicy, this.$onShareApp, this.$onCancelSubscription, this.$onRestorePurchases, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
