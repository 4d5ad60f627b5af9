/*
 * Parses the downloaded blocklist file from app storage, and returns an empty set when it has not
 * been saved.
 */
package app.vpn.support

import java.io.File

class LoadRemoteBlocklist(
    private val store: BlocklistStore,
) {
    suspend operator fun invoke(): Set<String> {
        val file = File(store.context.filesDir, "vpn/blocklist_remote.txt")
        if (!file.exists()) return emptySet()
        return file.bufferedReader().use { store.parseDomains(it) }
    }
}
