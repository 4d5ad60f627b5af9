package app.vpn.support

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Blocked domains: the bundled list, the downloaded list and the user's custom domains, merged
 * into totalDomains. The same class also probes network quality into qualityState between start
 * and stop. kind only tells the two uses apart (6 for the blocklist, 7 for the quality monitor).
 */
class BlocklistStore(val context: Context, val kind: Int = 6) {
    /** Parsed bundled asset, cached after the first read. */
    val bundledDomains = AtomicReference<Set<String>?>(null)
    val customDomains = AtomicReference<Set<String>>(emptySet())
    val totalDomains = AtomicReference<Set<String>>(emptySet())

    /** The merged set, the same reference as totalDomains. */
    val domains: AtomicReference<Set<String>> get() = totalDomains

    /** Counts shown on the settings screen, republished after each merge or custom change. */
    val state = MutableStateFlow(BlocklistState())

    val qualityState = MutableStateFlow(NetworkQualityState())

    private var probeScope: CoroutineScope? = null

    /** Reads the three lists from disk and merges them. */
    suspend fun load() {
        InitBlocklist(this).invoke()
    }

    suspend fun reload() = load()

    /**
     * True when the name, or a "*." entry for one of its parent domains, is in the merged set.
     * Case and a trailing dot are ignored.
     */
    fun isBlocked(name: String): Boolean {
        val set = totalDomains.get()
        var domain = name.trim().trimEnd('.').lowercase()
        if (domain.isEmpty()) return false
        if (domain in set) return true
        while (true) {
            val dot = domain.indexOf('.')
            if (dot < 0) return false
            domain = domain.substring(dot + 1)
            if ("*.$domain" in set) return true
        }
    }

    /**
     * Reads hosts-file lines ("0.0.0.0 host" or a bare host). Comments, blank lines and the
     * loopback names are skipped; names are lowercased.
     */
    fun parseDomains(reader: BufferedReader, capacityHint: Int = 1024): Set<String> {
        val result = HashSet<String>(capacityHint)
        reader.forEachLine { raw ->
            val line = raw.substringBefore('#').trim()
            if (line.isEmpty()) return@forEachLine
            val parts = line.split(Regex("\\s+"))
            // A leading address is dropped; every name after it is an entry.
            val names = if (parts.size > 1 && (parts[0].contains(':') || parts[0].all { it.isDigit() || it == '.' })) {
                parts.drop(1)
            } else {
                parts
            }
            for (name in names) {
                val domain = name.trimEnd('.').lowercase()
                if ('.' in domain && domain != "localhost.localdomain") result.add(domain)
            }
        }
        return result
    }

    fun publishCustomDomains(custom: Set<String>) {
        state.update { it.copy(totalDomains = totalDomains.get().size, customDomains = custom) }
    }

    /** Logs a merge and publishes its counts. */
    fun logMerge(builtIn: Int, remote: Int, custom: Set<String>) {
        val total = totalDomains.get().size
        Log.i("BlocklistStore", "Blocklist merged: $total domains ($builtIn built in, $remote remote, ${custom.size} custom)")
        state.value = BlocklistState(
            totalDomains = total,
            customDomains = custom,
            builtInDomains = builtIn,
            remoteDomains = remote,
            lastUpdated = System.currentTimeMillis(),
        )
    }

    /** Starts probing network quality every 30 s until stop. */
    fun start() {
        if (probeScope != null) return
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        probeScope = scope
        scope.launch { QualityProbeLoop(this, this@BlocklistStore) }
    }

    fun stop() {
        probeScope?.cancel()
        probeScope = null
    }
}

/** Writes the custom domains, one a line, where LoadCustomBlocklist reads them. */
fun persistCustomDomains(store: BlocklistStore, domains: Set<String>) {
    val file = File(store.context.filesDir, "vpn/custom_blocklist.txt")
    file.parentFile?.mkdirs()
    file.writeText(domains.joinToString("\n"))
}

suspend fun updateFromFile(file: File, store: BlocklistStore): Int = UpdateFromFile(file, store).invoke()
