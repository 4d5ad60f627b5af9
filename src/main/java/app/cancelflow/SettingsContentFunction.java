/*
 * A Compose recomposition callback that captures every argument of the settings screen and, when
 * invoked with a Composer, calls SettingsScreen again with the same values in the same order. The
 * Function0 fields are click handlers that take no arguments, the BooleanCallback fields take a
 * boolean, and the boolean and String fields are display state. Because all values are copied into
 * final fields at construction, a recomposition through this object redraws with the booleans and
 * strings as they were when it was built.
 */
package app.cancelflow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.attribution.PaywallFetchPolicy;
import app.callbacks.BooleanCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsContentFunction implements Function2 {
    /**
     * Click handlers, stored as given; none is checked for null here.
     */
    public final Function0 $onDataSharing;
    public final Function0 $onEnableProtection;
    public final Function0 $onFreeScan;
    public final Function0 $onGoToChangelog;
    public final Function0 $onLanguage;
    public final Function0 $onNotificationSettings;
    public final Function0 $onOpenMyTrackers;
    public final Function0 $onOpenSettings;
    public final Function0 $onPrivacyPolicy;
    public final Function0 $onProtectionRepresent;
    public final Function0 $onScanDuration;
    public final Function0 $onShareApp;
    public final Function0 $onSubscription;
    /**
     * Passed as the last argument before the Composer.
     */
    public final Modifier $modifier;
    /**
     * Switch and visibility state passed straight through to SettingsScreen.
     */
    public final boolean $pendingRemovalReminderEnabled;
    public final boolean $premiumAuditEnabled;
    /**
     * Language flag carried as a PaywallFetchPolicy value and passed on unchanged.
     */
    public final PaywallFetchPolicy $selectedLanguageFlag;
    public final String $selectedLanguageName;
    public final String $selectedScanDurationDescription;
    public final boolean $showNoTrackerShimmer;
    public final boolean $showProtectionRepresent;
    /**
     * Callbacks that take a boolean; stored as given and passed on.
     */
    public final BooleanCallback $updateAutomaticProtection;
    public final Function0 $updateDataSharing;
    public final Function0 $updateNotificationSettings;
    public final BooleanCallback $updatePendingRemovalReminder;
    public final BooleanCallback $updatePremiumAuditEnabled;
    public final BooleanCallback $updateSafeBrowsing;
    /**
     * A boolean passed as the sixth argument to SettingsScreen.
     */
    public final boolean $version;

    /**
     * Parameters arrive in the same order SettingsScreen takes them, so a new setting must be
     * added at the same position in both this constructor and the call in invoke.
     */
    public SettingsContentFunction(boolean premiumAuditEnabled, boolean showNoTrackerShimmer, String selectedLanguageName, String selectedScanDurationDescription, boolean showProtectionRepresent, boolean version, boolean pendingRemovalReminderEnabled, PaywallFetchPolicy selectedLanguageFlag, Function0 onFreeScan, BooleanCallback updateSafeBrowsing, BooleanCallback updatePremiumAuditEnabled, Function0 onLanguage, Function0 onOpenMyTrackers, Function0 onOpenSettings, Function0 onProtectionRepresent, Function0 onNotificationSettings, Function0 onEnableProtection, Function0 onScanDuration, BooleanCallback updateAutomaticProtection, Function0 onShareApp, Function0 onSubscription, Function0 onGoToChangelog, Function0 onPrivacyPolicy, Function0 updateNotificationSettings, Function0 onDataSharing, BooleanCallback updatePendingRemovalReminder, Function0 updateDataSharing, Modifier modifier, int changed) {
        this.$premiumAuditEnabled = premiumAuditEnabled;
        this.$showNoTrackerShimmer = showNoTrackerShimmer;
        this.$selectedLanguageName = selectedLanguageName;
        this.$selectedScanDurationDescription = selectedScanDurationDescription;
        this.$showProtectionRepresent = showProtectionRepresent;
        this.$version = version;
        this.$pendingRemovalReminderEnabled = pendingRemovalReminderEnabled;
        this.$selectedLanguageFlag = selectedLanguageFlag;
        this.$onFreeScan = onFreeScan;
        this.$updateSafeBrowsing = updateSafeBrowsing;
        this.$updatePremiumAuditEnabled = updatePremiumAuditEnabled;
        this.$onLanguage = onLanguage;
        this.$onOpenMyTrackers = onOpenMyTrackers;
        this.$onOpenSettings = onOpenSettings;
        this.$onProtectionRepresent = onProtectionRepresent;
        this.$onNotificationSettings = onNotificationSettings;
        this.$onEnableProtection = onEnableProtection;
        this.$onScanDuration = onScanDuration;
        this.$updateAutomaticProtection = updateAutomaticProtection;
        this.$onShareApp = onShareApp;
        this.$onSubscription = onSubscription;
        this.$onGoToChangelog = onGoToChangelog;
        this.$updatePendingRemovalReminder = updatePendingRemovalReminder;
        this.$onPrivacyPolicy = onPrivacyPolicy;
        this.$updateNotificationSettings = updateNotificationSettings;
        this.$onDataSharing = onDataSharing;
        this.$updateDataSharing = updateDataSharing;
        this.$modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedObj) {
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        // A fixed constant is run through updateChangedFlags instead of flags from the caller, so
        // every recomposition through here uses the same flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(221185);
        // Passes all 28 captured values in constructor order, then the Composer and the computed
        // flags.
        SettingsScreensKt.SettingsScreen(this.$premiumAuditEnabled, this.$showNoTrackerShimmer, this.$selectedLanguageName, this.$selectedScanDurationDescription, this.$showProtectionRepresent, this.$version, this.$pendingRemovalReminderEnabled, this.$selectedLanguageFlag, this.$onFreeScan, this.$updateSafeBrowsing, this.$updatePremiumAuditEnabled, this.$onLanguage, this.$onOpenMyTrackers, this.$onOpenSettings, this.$onProtectionRepresent, this.$onNotificationSettings, this.$onEnableProtection, this.$onScanDuration, this.$updateAutomaticProtection, this.$onShareApp, this.$onSubscription, this.$onGoToChangelog, this.$onPrivacyPolicy, this.$updateNotificationSettings, this.$onDataSharing, this.$updatePendingRemovalReminder, this.$updateDataSharing, this.$modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
