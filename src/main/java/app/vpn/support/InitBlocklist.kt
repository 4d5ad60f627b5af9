/*
 * Builds the merged blocklist at startup by loading the bundled, downloaded and custom sets on the
 * IO dispatcher and joining them. It then stores the merged and custom sets, logs the counts, and
 * returns the merged size.
 */
package app.vpn.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitBlocklist(
    private val store: BlocklistStore,
) {
    suspend operator fun invoke(): Int {
        val builtIn = withContext(Dispatchers.IO) { LoadBundledBlocklist(store).invoke() }
        val remote = withContext(Dispatchers.IO) { LoadRemoteBlocklist(store).invoke() }
        val custom = withContext(Dispatchers.IO) { LoadCustomBlocklist(store).invoke() }
        val merged = builtIn + remote + custom
        store.totalDomains.set(merged)
        store.customDomains.set(custom)
        store.logMerge(builtIn.size, remote.size, custom)
        VpnTelemetry.logBlocklistLoaded(merged.size, "initial")
        return merged.size
    }
}
