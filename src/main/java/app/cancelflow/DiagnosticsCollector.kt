/*
 * Builds one JSON diagnostics snapshot. It combines build and OS fields, locale, package install
 * times, several SharedPreferences flags, scan counters, the PostHog distinct ID and an optional
 * summary of the Adapty profile. Each section is written in a fixed order as a nested object.
 * Reads that can fail fall back to 0, empty or absent instead of throwing. The Adapty profile
 * request is the only wait on a callback, and it is bounded by a timeout.
 */
package app.cancelflow

import android.content.Context
import app.attribution.DeviceLabelHelper
import app.attribution.PrefsUtils
import app.checklist.ChecklistPrefs
import app.vpn.support.TrackingProtectionPrefs
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.posthog.PostHog
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import org.litepal.LitePal

/**
 * Collects a diagnostics snapshot as a structured JSON object.
 */
object DiagnosticsCollector {

    /** Tracker subscription product IDs. */
    val TRACKER_PRODUCT_IDS = setOf(
        "tracker.detect.weekly",
        "tracker.detect.annual",
    )

    /**
     * Must be called from a coroutine because of the Adapty wait at the end. All sections before
     * it read local state only.
     */
    suspend fun collect(context: Context): JSONObject {
        // The application context is used for every package-manager and preference read, so an
        // Activity passed in is not held by these reads.
        val appContext = context.applicationContext

        val obj = JSONObject()

        // ── device ────────────────────────────────────────────────────────────
        obj.put("device", JSONObject().apply {
            // The ?: "" fallbacks keep each key present with an empty string if a Build field were
            // null.
            put("manufacturer", android.os.Build.MANUFACTURER ?: "")
            put("brand", android.os.Build.BRAND ?: "")
            put("model", android.os.Build.MODEL ?: "")
            put("device", android.os.Build.DEVICE ?: "")
            put("product", android.os.Build.PRODUCT ?: "")
        })

        // ── os ────────────────────────────────────────────────────────────────
        obj.put("os", JSONObject().apply {
            put("sdk_int", android.os.Build.VERSION.SDK_INT)
            put("release", android.os.Build.VERSION.RELEASE ?: "")
        })

        // ── locale + timezone ─────────────────────────────────────────────────
        obj.put("locale", java.util.Locale.getDefault().toLanguageTag())
        obj.put("timezone", java.util.TimeZone.getDefault().id)

        // ── app install / update timestamps ───────────────────────────────────
        val pkgInfo = runCatching {
            // From API 33 on, the PackageInfoFlags overload is used, and older releases use the
            // int-flag overload. Any failure is caught by runCatching, so pkgInfo becomes null.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                appContext.packageManager.getPackageInfo(
                    appContext.packageName,
                    android.content.pm.PackageManager.PackageInfoFlags.of(0),
                )
            } else {
                @Suppress("DEPRECATION")
                appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            }
        }.getOrNull()
        // A value of 0 stands for "unknown" and suppresses the matching days_since_* field below.
        val firstInstallTime = pkgInfo?.firstInstallTime ?: 0L
        val lastUpdateTime = pkgInfo?.lastUpdateTime ?: 0L
        val nowMs = System.currentTimeMillis()
        val onboardingCompleted = appContext
            .getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .getBoolean("onboarding_completed", false)
        val msPerDay = 86_400_000L
        obj.put("app", JSONObject().apply {
            put("first_install_time_ms", firstInstallTime)
            put("last_update_time_ms", lastUpdateTime)
            // Integer division floors the result. For example, 259,300,000 ms since install gives
            // 3 days, not 3.001.
            if (firstInstallTime > 0) put("days_since_install", ((nowMs - firstInstallTime) / msPerDay).toInt())
            if (lastUpdateTime > 0) put("days_since_update", ((nowMs - lastUpdateTime) / msPerDay).toInt())
            put("onboarding_completed", onboardingCompleted)
        })

        // ── premium ───────────────────────────────────────────────────────────
        obj.put("premium", JSONObject().apply {
            // Read through PrefsUtils under the key "is_show_guide_2", with false as the default.
            put("legacy_unlock", PrefsUtils.getBoolean2(appContext, "is_show_guide_2", false))
            put("review_unlock_active", ChecklistPrefs.isReviewUnlocked(appContext))
        })

        // ── protection state ──────────────────────────────────────────────────
        obj.put("protection", JSONObject().apply {
            put(
                "background_protection_enabled",
                PrefsUtils.getBoolean2(appContext, "DorviTorTrackingDetectionWorkerOn", false),
            )
            val vpnState = TrackingProtectionPrefs.getState(appContext)
            put("vpn_protection_enabled", vpnState.enabled)
            put("vpn_private_dns_enabled", vpnState.privateDnsEnabled)
            put("vpn_blocked_this_week", vpnState.blockedThisWeek)
            // Written only when the tracking-protection state has a last-blocked timestamp, so the
            // key is absent otherwise.
            vpnState.lastBlockedTs?.let { put("vpn_last_blocked_ts", it.toLong()) }
        })

        // ── scan ──────────────────────────────────────────────────────────────
        val totalAll = runCatching { LitePal.count(ScanRecord::class.java) }.getOrDefault(0)
        // The returned instance is discarded. The call is made before DeviceLabelHelper.prefs is
        // read.
        DeviceLabelHelper.getInstance()
        val ts = DeviceLabelHelper.prefs.getLong("last_scan_timestamp", 0L)
        val suspiciousCount = DeviceLabelHelper.prefs.getInt("last_scan_suspicious_count", 0)
        val dorvitor = DeviceLabelHelper.prefs.getInt("last_scan_airtags", 0)
        val other = DeviceLabelHelper.prefs.getInt("last_scan_other_trackers", 0)
        val aebs = DeviceLabelHelper.prefs.getInt("last_scan_bluetooth", 0)
        // If no stored total exists, the default is the sum of the three category counts. For
        // example, 2 + 1 + 5 gives 8.
        val total = DeviceLabelHelper.prefs.getInt("last_scan_total", dorvitor + other + aebs)
        // The timestamp check comes first. With ts = 0 and suspiciousCount = 3, the status is
        // still "never_scanned".
        val status = when {
            ts <= 0L -> "never_scanned"
            suspiciousCount > 0 -> "threats_found"
            else -> "all_clear"
        }
        obj.put("scan", JSONObject().apply {
            put("total_scans_all_time", totalAll)
            put("last_scan", JSONObject().apply {
                put("timestamp_ms", ts)
                put("status", status)
                put("suspicious_count", suspiciousCount)
                put("airtags", dorvitor)
                put("other_trackers", other)
                put("bluetooth_devices", aebs)
                put("total_devices", total)
                // Uses a fresh clock reading rather than nowMs. The value is whole hours, floored,
                // and is written only after a scan has happened.
                if (ts > 0) put("hours_since", ((System.currentTimeMillis() - ts) / 3_600_000L).toInt())
            })
        })

        // ── posthog ───────────────────────────────────────────────────────────
        val distinctId = runCatching { PostHog.distinctId() }.getOrNull()
        obj.put("posthog", JSONObject().apply {
            if (!distinctId.isNullOrBlank()) put("distinct_id", distinctId)
        })

        // ── adapty ────────────────────────────────────────────────────────────
        val adaptyObj = withTimeoutOrNull(2_500L) {
            val profile = suspendCoroutine<AdaptyProfile?> { cont ->
                Adapty.getProfile(
                    ProfileResultCallback(cont)
                )
            } ?: return@withTimeoutOrNull null

            val activeAccessLevels = mutableListOf<String>()
            val activeSubscriptionProducts = mutableListOf<String>()
            val activePaidSubscriptionProducts = mutableListOf<String>()
            val activeNonSubscriptionProducts = mutableListOf<String>()

            var hasFreeTrialAccessLevel = false
            // Only active access levels are listed. The free-trial flag is set by an exact
            // "free_trial" match on any active level.
            profile.accessLevels?.entries?.forEach { (key, level) ->
                if (level?.isActive == true) {
                    activeAccessLevels += key
                    if (level.activeIntroductoryOfferType == "free_trial") hasFreeTrialAccessLevel = true
                }
            }
            profile.subscriptions?.values?.forEach { sub ->
                if (sub?.isActive == true) {
                    activeSubscriptionProducts += sub.vendorProductId
                    // A product counts as paid recurring only if it is active, not refunded, not
                    // sandbox, one of TRACKER_PRODUCT_IDS, and not in a trial offer.
                    if (!sub.isRefund &&
                        !sub.isSandbox &&
                        TRACKER_PRODUCT_IDS.contains(sub.vendorProductId)
                    ) {
                        // The offer type is lowercased with Locale.US and tested for a "trial"
                        // prefix. A null offer type counts as not a trial.
                        val isTrial = sub.activeIntroductoryOfferType?.lowercase(Locale.US)?.startsWith("trial") == true
                        if (!isTrial) activePaidSubscriptionProducts += sub.vendorProductId
                    }
                }
            }
            // Every purchase that is not refunded and not sandbox is added, with no isActive
            // check. A product bought twice therefore appears twice.
            profile.nonSubscriptions?.values?.forEach { purchases ->
                purchases?.forEach { ns ->
                    if (ns.isRefund.not() && ns.isSandbox.not()) activeNonSubscriptionProducts += ns.vendorProductId
                }
            }
            JSONObject().apply {
                put("has_active_access_level", activeAccessLevels.isNotEmpty())
                put("active_access_levels", JSONArray(activeAccessLevels))
                put("has_active_subscription", activeSubscriptionProducts.isNotEmpty())
                put("active_subscription_products", JSONArray(activeSubscriptionProducts))
                put("has_active_paid_recurring_subscription", activePaidSubscriptionProducts.isNotEmpty())
                put("active_paid_recurring_subscription_products", JSONArray(activePaidSubscriptionProducts))
                put("has_active_non_subscription", activeNonSubscriptionProducts.isNotEmpty())
                put("active_non_subscription_products", JSONArray(activeNonSubscriptionProducts))
                // True only with a free-trial access level and no qualifying non-subscription
                // purchase. For example, a free-trial level plus one lifetime purchase gives
                // false.
                put("is_trial", hasFreeTrialAccessLevel && activeNonSubscriptionProducts.isEmpty())
            }
        }
        if (adaptyObj != null) obj.put("adapty", adaptyObj)

        return obj
    }
}
