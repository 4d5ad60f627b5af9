/*
 * Reads the bundled asset once and caches the parsed set in the store, so later calls skip the
 * file.
 */
package app.vpn.support

import java.io.BufferedReader
import java.io.InputStreamReader

class LoadBundledBlocklist(
    private val store: BlocklistStore,
) {
    suspend operator fun invoke(): Set<String> {
        val cached = store.bundledDomains.get()
        if (cached != null) return cached
        // A missing asset yields an empty set, which is not cached.
        val asset = runCatching { store.context.assets.open("blocklist/hosts.txt") }.getOrNull() ?: return emptySet()
        val parsed = BufferedReader(InputStreamReader(asset)).use { reader ->
            store.parseDomains(reader, capacityHint = 73_800)
        }
        store.bundledDomains.set(parsed)
        return parsed
    }
}
