/*
 * A click handler for a settings row that reads the row's id and runs the matching one of seven
 * stored callbacks. Ids with no matching case do nothing, and every call returns Unit.
 */
package app.cancelflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsRowClickAction implements Function0 {
    public final Function0 $onCancelSubscription;
    public final Function0 $onLanguage;
    public final Function0 $onPrivacyPolicy;
    public final Function0 $onRestorePurchases;
    public final Function0 $onScanDuration;
    public final Function0 $onShareApp;
    public final Function0 $onWidgets;
    /**
     * Only its id is read, and only when the click fires, so the id at click time decides the
     * action.
     */
    public final SettingItem $row;

    public SettingsRowClickAction(SettingItem settingItem, Function0 onLanguage, Function0 onScanDuration, Function0 onWidgets, Function0 onPrivacyPolicy, Function0 onShareApp, Function0 onCancelSubscription, Function0 onRestorePurchases) {
        this.$row = settingItem;
        this.$onLanguage = onLanguage;
        this.$onScanDuration = onScanDuration;
        this.$onWidgets = onWidgets;
        this.$onPrivacyPolicy = onPrivacyPolicy;
        this.$onShareApp = onShareApp;
        this.$onCancelSubscription = onCancelSubscription;
        this.$onRestorePurchases = onRestorePurchases;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.$row.getId();
        // Matching is exact and case-sensitive: an id of "language" runs onLanguage, while
        // "Language" matches nothing. A null id makes the string switch throw a
        // NullPointerException.
        switch (str) {
            case "cancel-subscription":
                this.$onCancelSubscription.invoke();
                break;
            case "language":
                this.$onLanguage.invoke();
                break;
            case "privacy-policy":
                this.$onPrivacyPolicy.invoke();
                break;
            case "restore-purchases":
                this.$onRestorePurchases.invoke();
                break;
            case "scan-duration":
                this.$onScanDuration.invoke();
                break;
            case "share-app":
                this.$onShareApp.invoke();
                break;
            case "widgets":
                this.$onWidgets.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
