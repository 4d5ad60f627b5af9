/*
 * Removes a domain from the custom set and drops it from the merged set unless the bundled or
 * downloaded list also holds it. It then persists and publishes the new custom set and sends a
 * telemetry event.
 */
package app.vpn.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveCustomDomain(
    private val rawDomain: String,
    private val store: BlocklistStore,
) {
    suspend operator fun invoke(): Boolean {
        val domain = rawDomain.trim().lowercase()
        val current = store.customDomains.get()
        // Input is normalised the same way as when adding, so " Example.COM " matches
        // "example.com"; an unknown domain returns false.
        if (domain !in current) return false
        val updated = current - domain
        store.customDomains.set(updated)
        val total = store.totalDomains.get()
        // A domain that the bundled or downloaded list also holds stays in the merged set.
        val listed = withContext(Dispatchers.IO) { LoadBundledBlocklist(store).invoke() + LoadRemoteBlocklist(store).invoke() }
        if (domain !in listed) store.totalDomains.set(total - domain)
        withContext(Dispatchers.IO) { persistCustomDomains(store, updated) }
        store.publishCustomDomains(updated)
        VpnTelemetry.sendEvent("vpn_custom_domain_removed", mapOf("domain_hash" to domain.hashCode()))
        return true
    }
}
