/*
 * Restores the per-app block maps in BlockStats from the saved JSON file, then publishes a fresh
 * state built from them.
 */
package app.vpn.support

import android.content.Context
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap

// Per-app statistics persistence
suspend fun PerAppStatsLoader(context: Context) {
    val file = File(context.filesDir, "vpn/per_app_stats.json")

    // When there is no file, nothing is loaded or published, and the maps keep whatever they
    // already hold.
    if (file.exists()) {
        try {
            val json = file.readText()
            // Keys read here overwrite matching map entries, and entries absent from the file are
            // left in place.
            val jsonObj = JSONObject(json)


            // Load app_counts
            jsonObj.optJSONObject("app_counts")?.let { counts ->
                counts.keys().forEach { pkg ->
                    BlockStats.appBlockCounts[pkg] = counts.getLong(pkg)
                }
            }

            // Load app_last_blocked
            jsonObj.optJSONObject("app_last_blocked")?.let { timestamps ->
                timestamps.keys().forEach { pkg ->
                    BlockStats.appLastBlocked[pkg] = timestamps.getLong(pkg)
                }
            }

            // Load app_domain_counts
            jsonObj.optJSONObject("app_domain_counts")?.let { domainCounts ->
                domainCounts.keys().forEach { pkg ->
                    val domains = ConcurrentHashMap<String, Long>()
                    // A missing or non-object value still stores an empty domain map for that
                    // package.
                    domainCounts.optJSONObject(pkg)?.let { domainJson ->
                        domainJson.keys().forEach { domain ->
                            domains[domain] = domainJson.getLong(domain)
                        }
                    }
                    BlockStats.appDomainCounts[pkg] = domains
                }
            }

            // This is reached only when parsing finished. A read or JSON error skips publishing,
            // but entries stored before the error remain in the maps.
            BlockStats.publishState(context)
        } catch (e: Exception) {
            VpnTelemetry.logError("loadPerAppStats", e, true)
        }
    }
}
