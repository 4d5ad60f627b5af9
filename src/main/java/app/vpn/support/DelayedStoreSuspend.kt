/*
 * Suspending wrapper that calls load on the given blocklist store.
 */
package app.vpn.support

suspend fun delayedStoreSuspend(store: BlocklistStore) {
    store.load()
}
