/*
 * Property delegate that lazily creates one PreferenceStore per delegate instance with
 * double-checked locking. The first getValue call builds the store from the serializer, the
 * migrations and the scope, using the caller's application context and a dataStorePath derived
 * from name. Later calls return the cached store.
 */
package app.datastore

import android.content.Context
import app.chart.ChartController
import app.flow.PreferenceStore
import app.flow.PreferenceStoreFactory
import app.scope.StoreScope
import kotlin.reflect.KProperty

class DataStoreDelegate<T : Any>(
    private val name: String,
    private val serializer: ChartController<T>?,
    private val produceMigrations: (Context) -> List<Any?>,
    private val scope: StoreScope,
) {
    /**
     * Volatile so that a store published inside the lock is seen by the unlocked fast-path read on
     * other threads.
     */
    @Volatile
    private var store: PreferenceStore<T>? = null
    private val lock = Any()

    operator fun getValue(thisRef: Context, property: KProperty<*>): PreferenceStore<T> {
        val cached = store
        if (cached != null) return cached

        // The second check under the lock stops two threads that both missed the cache from each
        // creating a store.
        synchronized(lock) {
            val cachedLocked = store
            if (cachedLocked != null) return cachedLocked

            val applicationContext = thisRef.applicationContext
            val created = PreferenceStoreFactory.create(
                serializer,
                produceMigrations(applicationContext),
                scope,
            ) {
                applicationContext.dataStorePath(name)
            }
            store = created
            return created
        }
    }
}
