/*
 * Replaces the downloaded part of the merged blocklist with domains parsed from a given file,
 * keeps the bundled and current custom domains, and returns the merged size.
 */
package app.vpn.support

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateFromFile(
    private val file: File,
    private val store: BlocklistStore,
) {
    suspend operator fun invoke(): Int {
        // A missing file leaves the store unchanged and returns the current merged size.
        if (!file.exists()) return store.totalDomains.get().size
        val parsed = file.bufferedReader().use { store.parseDomains(it) }
        val builtIn = withContext(Dispatchers.IO) { LoadBundledBlocklist(store).invoke() }
        val custom = store.customDomains.get()
        val merged = builtIn + parsed + custom
        store.totalDomains.set(merged)
        store.logMerge(builtIn.size, parsed.size, custom)
        VpnTelemetry.logBlocklistLoaded(merged.size, "file_update")
        return merged.size
    }
}
