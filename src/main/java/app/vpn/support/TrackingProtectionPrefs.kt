/*
 * Stores the tracking-protection switch and a weekly block counter in one private
 * SharedPreferences file, reads an excluded-app list and endpoint overrides from it, and mirrors
 * the state into a process-wide StateFlow. Each writer commits with apply and then calls
 * updateState, which rebuilds the whole TrackingProtectionState through readState so collectors of
 * getStateHolder see the change. The counter is keyed by a year-week id from currentWeekId. Reads
 * and writes in a new week treat the old count as zero, and rollOverWeekIfNeeded persists that
 * reset.
 */
package app.vpn.support

import android.content.Context
import android.provider.Settings
import app.attribution.AnalyticsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Calendar

object TrackingProtectionPrefs {
    /**
     * Starts at all defaults; getStateHolder treats a value equal to the defaults as not yet
     * loaded.
     */
    private val stateHolder = MutableStateFlow(TrackingProtectionState())

    fun setProtectionEnabled(context: Context, enabled: Boolean) {
        val prefs = context.getSharedPreferences("tracking_protection_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("tracking_protection_enabled", enabled).apply()
        // apply() updates the in-memory preferences at once, so the reread in updateState already
        // sees the new flag before the disk write finishes.
        updateState(context)
        // VPN protection toggled
        AnalyticsManager.updatePersonProperties(mapOf("vpn_protection_enabled" to enabled))
    }

    fun recordBlock(context: Context) {
        val prefs = context.getSharedPreferences("tracking_protection_prefs", Context.MODE_PRIVATE)
        val currentWeek = currentWeekId()
        val weekSaved = prefs.getString("tracking_protection_blocked_week_id", null)
        // A count saved under another week id is ignored, so the first block of a new week stores
        // 1.
        val blockedWeek = if (weekSaved == currentWeek) {
            prefs.getLong("tracking_protection_blocked_week", 0L)
        } else {
            0L
        }

        prefs.edit()
            .putString("tracking_protection_blocked_week_id", currentWeek)
            .putLong("tracking_protection_blocked_week", blockedWeek + 1)
            .putLong("tracking_protection_last_block", System.currentTimeMillis())
            .apply()
        updateState(context)
    }

    fun readState(context: Context): TrackingProtectionState {
        val prefs = context.getSharedPreferences("tracking_protection_prefs", Context.MODE_PRIVATE)
        val currentWeek = currentWeekId()
        val weekSaved = prefs.getString("tracking_protection_blocked_week_id", null)
        val blockedWeek = if (weekSaved == currentWeek) {
            prefs.getLong("tracking_protection_blocked_week", 0L)
        } else {
            0L
        }
        val lastBlock = prefs.getLong("tracking_protection_last_block", 0L)
        // A stored timestamp of 0, meaning none was ever saved, becomes null.
        return TrackingProtectionState(
            enabled = prefs.getBoolean("tracking_protection_enabled", false),
            blockedThisWeek = blockedWeek,
            lastBlockedTs = lastBlock.takeIf { it > 0 },
            privateDnsEnabled = isPrivateDnsEnabled(context)
        )
    }

    fun getState(context: Context): TrackingProtectionState {
        return getStateHolder(context).value
    }

    fun getStateHolder(context: Context): StateFlow<TrackingProtectionState> {
        // Data-class equality: a loaded state matching every default (off, zero blocks, no
        // timestamp, private DNS off) is reread from prefs on each call.
        if (stateHolder.value == TrackingProtectionState()) {
            updateState(context)
        }
        return stateHolder
    }

    fun getExcludedApps(context: Context): List<String> {
        val raw = context.getSharedPreferences("tracking_protection_prefs", Context.MODE_PRIVATE)
            .getString("tracking_protection_excluded_apps", "")
            .orEmpty()
        // Entries are trimmed and empty ones dropped, so " a, ,b" gives [a, b] and an unset key
        // gives an empty list.
        return raw.split(',')
            .mapNotNull { it.trim().takeIf(String::isNotEmpty) }
    }

    /** A server address the code fixes (value), unless the prefs hold an override under key. */
    fun getEndpoint(context: Context, key: String, value: String): String =
        context.getSharedPreferences("tracking_protection_prefs", Context.MODE_PRIVATE).getString(key, value) ?: value

    fun rollOverWeekIfNeeded(context: Context) {
        val prefs = context.getSharedPreferences("tracking_protection_prefs", Context.MODE_PRIVATE)
        val currentWeek = currentWeekId()
        val weekSaved = prefs.getString("tracking_protection_blocked_week_id", null)
        // Writes and notifies only when the week changed; within the same week this does nothing.
        if (weekSaved != currentWeek) {
            prefs.edit()
                .putString("tracking_protection_blocked_week_id", currentWeek)
                .putLong("tracking_protection_blocked_week", 0L)
                .apply()
            updateState(context)
        }
    }

    private fun updateState(context: Context) {
        stateHolder.value = readState(context)
    }

    private fun isPrivateDnsEnabled(context: Context): Boolean {
        return try {
            val mode = Settings.Global.getString(context.contentResolver, "private_dns_mode")
            // Any mode other than "off" counts as on; a missing setting or an exception while
            // reading it counts as off.
            mode != null && mode != "off"
        } catch (_: Exception) {
            false
        }
    }

    private fun currentWeekId(): String {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val week = calendar.get(Calendar.WEEK_OF_YEAR)
        // No zero padding: year Y, week 5 gives "Y-5"; the week number follows the default
        // locale's Calendar rules.
        return "$year-$week"
    }
}
