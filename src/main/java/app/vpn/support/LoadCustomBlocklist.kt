/*
 * Parses the saved custom domain file from app storage, and returns an empty set when no file
 * exists yet.
 */
package app.vpn.support

import java.io.File

class LoadCustomBlocklist(
    private val store: BlocklistStore,
) {
    suspend operator fun invoke(): Set<String> {
        val file = File(store.context.filesDir, "vpn/custom_blocklist.txt")
        if (!file.exists()) return emptySet()
        return file.bufferedReader().use { store.parseDomains(it) }
    }
}
