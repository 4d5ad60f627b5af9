/*
 * Keeps one DataStore per file key so that every read and update for a key goes through the same
 * instance. getDataStore builds a store lazily from the definition, readState returns the first
 * value the store emits, and updateState hands the callback to DataStore.updateData. deleteStore
 * drops the cached instance and deletes its file. The mutex is held only while looking up or
 * removing a store, not while data is read or written.
 */
package app.glance.state

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Data stores are cached per file key; every cache access is guarded by one mutex.
internal object GlanceStateStore : GlanceStateManager {

    private val mutex = Mutex()

    private val cache = mutableMapOf<String, DataStore<Any>>()

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> getDataStore(
        context: Context,
        definition: GlanceStateDefinition<T>,
        fileKey: String,
    ) : DataStore<T> =
        mutex.withLock {
            // The definition is consulted only on the first request for a key, so later calls for
            // that key get the earlier store whatever definition they pass.
            val store = cache.getOrPut(fileKey) {
                definition.getDataStore(context, fileKey) as DataStore<Any>
            }
            // The type is not checked here, so callers must use one state type per file key.
            store as DataStore<T>
        }

    override suspend fun <T> deleteStore(
        context: Context,
        definition: GlanceStateDefinition<T>,
        fileKey: String,
    ) {
        mutex.withLock {
            // Removal and deletion share the lock, so a concurrent getDataStore waits and then
            // builds a fresh store.
            cache.remove(fileKey)
            definition.getLocation(context, fileKey).delete()
        }
    }

    override suspend fun <T> readState(
        context: Context,
        definition: GlanceStateDefinition<T>,
        fileKey: String,
    ) : T = getDataStore(context, definition, fileKey).data.first()

    override suspend fun <T> updateState(
        context: Context,
        definition: GlanceStateDefinition<T>,
        fileKey: String,
        updateCallback: suspend (T) -> T,
    ) : T {
        val dataStore = getDataStore(context, definition, fileKey)
        return dataStore.updateData(updateCallback)
    }
}
