/*
 * Validates a user-entered domain and, if it is new, adds it to both the custom set and the merged
 * set in the store, writes the custom set to disk off the main thread, publishes it and sends a
 * telemetry event.
 */
package app.vpn.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddCustomDomain(
    private val rawDomain: String,
    private val store: BlocklistStore,
) {
    suspend operator fun invoke(): Boolean {
        val domain = rawDomain.trim().lowercase()
        if (domain.isBlank()) return false
        if (domain.length > 253) return false
        if (domain.startsWith(".") || domain.endsWith(".")) return false
        val labels = domain.split(".")
        if (labels.isEmpty()) return false
        for (label in labels) {
            if (label.isEmpty() || label.length > 63) return false
        }
        // Each label is a hostname label or a "*" wildcard
        val regex = Regex("^[a-z0-9]([a-z0-9-]*[a-z0-9])?$")
        for (label in labels) {
            // For example "*.example.com" passes: "*" fails the regex but is accepted as a
            // wildcard, and the other two labels match.
            if (!regex.matches(label) && label != "*") return false
        }
        val current = store.customDomains.get()
        // A duplicate returns false before the store is changed.
        if (current.contains(domain)) return false
        val updated = current + domain
        store.customDomains.set(updated)
        val total = store.totalDomains.get()
        store.totalDomains.set(total + domain)
        withContext(Dispatchers.IO) { persistCustomDomains(store, updated) }
        store.publishCustomDomains(updated)
        VpnTelemetry.sendEvent("vpn_custom_domain_added", mapOf("domain_hash" to domain.hashCode()))
        return true
    }
}
