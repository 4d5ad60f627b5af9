/*
 * Suspends on the Adapty profile fetch and branches on the result's ordinal. An active result
 * stores last_entitlement_active as true and initializes the app. An inactive result stores false
 * and hands off to handleInactiveEntitlement. An unconfirmed result falls back on lastActive
 * without writing prefs. The remaining parameters pass through unchanged.
 */
package app.ui

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import app.attribution.AdaptyManager
import app.attribution.AttributionSnapshot
import app.attribution.EntitlementStatus
import com.valrivio.dorvitor.detector.ui.activities.MainActivity

suspend fun entitlementCheckCoroutine(
    prefs: SharedPreferences,
    mainActivity: MainActivity,
    lastActive: Boolean,
    isLimitedOffer: Boolean,
    firstBlankTime: Boolean,
    nonSeeker: Boolean,
    appOpen: Boolean,
    pendingTypes: Set<String>,
    cachedConfig: AttributionSnapshot
) {
        // Branches by ordinal position, so reordering that enum changes which branch runs.
        when (AdaptyManager.fetchProfile().ordinal) {
        0 -> {
            prefs.edit { putBoolean("last_entitlement_active", true) }
            mainActivity.initializeApp()
        }
        1 -> {
            prefs.edit { putBoolean("last_entitlement_active", false) }
            MainActivity.handleInactiveEntitlement(mainActivity, EntitlementStatus.INACTIVE, isLimitedOffer, firstBlankTime, nonSeeker, appOpen, pendingTypes, cachedConfig, prefs)
        }
        // An unconfirmed status leaves the stored flag untouched, so a cached true keeps granting
        // access on every later unconfirmed check.
        2 -> {
            if (lastActive) {
                Log.w(mainActivity.tag, "Unable to confirm Adapty entitlement status; honoring cached active access")
                mainActivity.initializeApp()
            } else {
                Log.w(mainActivity.tag, "Unable to confirm Adapty entitlement status; treating as inactive for app-open paywall")
                MainActivity.handleInactiveEntitlement(mainActivity, EntitlementStatus.UNKNOWN, isLimitedOffer, firstBlankTime, nonSeeker, appOpen, pendingTypes, cachedConfig, prefs)
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
