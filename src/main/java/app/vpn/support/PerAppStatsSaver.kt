/*
 * Writes the three BlockStats maps to the JSON file that PerAppStatsLoader reads, replacing its
 * whole contents.
 */
package app.vpn.support

import android.content.Context
import org.json.JSONObject
import java.io.File

// Save per-app statistics
suspend fun PerAppStatsSaver(context: Context) {
    val file = File(context.filesDir, "vpn/per_app_stats.json")
    // Creates the vpn directory first, so the write does not fail on the first save.
    file.parentFile?.mkdirs()

    try {
        val json = JSONObject().apply {
            // Save app_counts
            put("app_counts", JSONObject().apply {
                // Each map is iterated on its own, so a block recorded mid-save can appear in one
                // section but not in another.
                for ((pkg, count) in BlockStats.appBlockCounts) {
                    put(pkg, count)
                }
            })

            // Save app_last_blocked
            put("app_last_blocked", JSONObject().apply {
                for ((pkg, time) in BlockStats.appLastBlocked) {
                    put(pkg, time)
                }
            })

            // Save app_domain_counts (top 10 domains per app)
            put("app_domain_counts", JSONObject().apply {
                for ((pkg, domains) in BlockStats.appDomainCounts) {
                    put(pkg, JSONObject().apply {
                        // Only the ten highest-counted domains per app survive a save and reload.
                        domains.entries
                            .sortedByDescending { it.value }
                            .take(10)
                            .forEach { (d, c) -> put(d, c) }
                    })
                }
            })

            // The loader reads no saved_at key.
            put("saved_at", System.currentTimeMillis())
        }

        file.writeText(json.toString(2))
    } catch (e: Exception) {
        VpnTelemetry.logError("savePerAppStats", e, true)
    }
}
