package app.vpn.support

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

// ==================== PER-APP STATS TRACKING ====================

object BlockStats {

        // Track per-app block counts and last blocked time
        val appBlockCounts = ConcurrentHashMap<String, Long>()
        val appLastBlocked = ConcurrentHashMap<String, Long>()
        /**
         * Maps package name to domain to block count.
         */
        val appDomainCounts = ConcurrentHashMap<String, ConcurrentHashMap<String, Long>>()

        private val _stateFlow = MutableStateFlow(PerAppStatsState())
        val stateFlow: StateFlow<PerAppStatsState> = _stateFlow.asStateFlow()

    /**
     * Each map update is atomic per key, but the three maps change separately, so a reader can
     * briefly see them out of step.
     */
    fun recordBlock(context: Context, domain: String) {
        // All blocks are recorded under a single "unknown" package name
        val pkgName = "unknown"

        // compute stops concurrent increments from losing counts.
        appBlockCounts.compute(pkgName) { _, count -> (count ?: 0) + 1 }
        appLastBlocked[pkgName] = System.currentTimeMillis()
        val domainsForApp = appDomainCounts.getOrPut(pkgName) { ConcurrentHashMap() }
        domainsForApp.compute(domain) { _, cnt -> (cnt ?: 0) + 1 }

        // The full list is rebuilt and republished on every block.
        publishState(context)
    }


    fun publishState(context: Context) {
    val pm = context.packageManager
    val stats = appBlockCounts.map { (pkg, count) ->
        val appName = try {
            pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // "unknown" never resolves, so its label comes from here. "com.example.app" becomes
            // "app", and a name without a dot stays whole.
            pkg.substringAfterLast('.', pkg)
        }

        val appDomains = appDomainCounts[pkg]?.entries
            ?.sortedByDescending { it.value }
            ?.take(10)
            ?.map { (domain, domainCount) ->
                DomainBlockCount(domain, domainCount)
            } ?: emptyList()

        AppBlockStats(
            packageName = pkg,
            appName = appName,
            blockedCount = count,
            lastBlockedTs = appLastBlocked[pkg],
            topBlockedDomains = appDomains
        )
    }.sortedByDescending { it.blockedCount }

    _stateFlow.value = PerAppStatsState(
        apps = stats,
        totalBlocked = appBlockCounts.values.sum(),
        lastUpdated = System.currentTimeMillis()
    )
}

    /**
     * Republishes the stats on the IO dispatcher. The saved file is read only while nothing was
     * recorded in this process, so live counts are never replaced by older ones.
     */
    suspend fun refresh(context: Context) = withContext(Dispatchers.IO) {
        if (appBlockCounts.isEmpty()) PerAppStatsLoader(context) else publishState(context)
    }

    /** Saves the stats to disk. */
    suspend fun flush(context: Context) = PerAppStatsSaver(context)
}
