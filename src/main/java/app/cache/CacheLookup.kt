/*
 * Specializes the base A_2 cache for two roles chosen by constructor. In mode 0 it sizes bitmap
 * entries by byte count and forwards evicted ones to a BitmapCache. In mode 1 it resolves string
 * keys to v_2 values through a c0_2 config. A single owner field holds a different type in each
 * mode, so every override checks mode and casts owner, and any other case falls back to the base
 * behaviour.
 */
package app.cache

import B.A_2
import W6.x_2
import android.text.TextUtils
import com.google.android.gms.internal.measurement.M0_2
import com.google.android.gms.internal.measurement.v_2
import app.measurement.shim.K0_2
import app.measurement.shim.c0_2

// Mode 0 hands evicted bitmaps to the weak cache; mode 1 looks entries up through the config owner.
class CacheLookup : A_2<Any, Any> {
    val mode: Int
    val owner: Any

    /**
     * In mode 0, cacheSize goes to the base class, and owner must be a K0_2 whose A is a
     * BitmapCache, or eviction fails with a cast error.
     */
    constructor(cacheSize: Int, strongCache: K0_2) : super(cacheSize) {
        mode = 0
        owner = strongCache
    }

    /**
     * Mode 1 uses a fixed base size of 20.
     */
    constructor(config: c0_2) : super(20) {
        mode = 1
        owner = config
    }

    override fun b(key: Any, oldValue: Any, newValue: Any?) {
        when (mode) {
            0 -> {
                val evicted = oldValue as CachedBitmap
                ((owner as K0_2).A as BitmapCache).put(
                    key as CacheKey,
                    evicted.bitmap,
                    evicted.metadata,
                    evicted.byteCount
                )
            }
            else -> super.b(key, oldValue, newValue)
        }
    }

    /**
     * In mode 1, a non-empty name whose entry in config.I exists and has a nonzero n() is returned
     * from a copy of config.K's map taken under its lock. Empty names and missing entries give
     * null.
     */
    override fun a(key: Any): Any? {
        when (mode) {
            1 -> {
                val name = key as String
                x_2.e(name)
                val config = owner as c0_2
                config.h1()
                x_2.e(name)
                if (!TextUtils.isEmpty(name)) {
                    val entry = config.I[name] as M0_2?
                    if (entry != null && entry.n() != 0) {
                        if (config.I.containsKey(name) && config.I[name] != null) {
                            config.q1(name, config.I[name] as M0_2)
                        } else {
                            config.B1(name)
                        }
                        val cache = config.K
                        // Copy the entries while holding the cache lock
                        val snapshot = synchronized(cache.c) {
                            val entries = cache.b.a.entries
                            val copy = LinkedHashMap<Any?, Any?>(entries.size)
                            for (item in cache.b.a.entries) {
                                copy[item.key] = item.value
                            }
                            copy
                        }
                        return snapshot[name] as v_2?
                    }
                }
                return null
            }
            else -> return super.a(key)
        }
    }

    override fun g(key: Any, value: Any): Int = when (mode) {
        0 -> (value as CachedBitmap).byteCount
        else -> super.g(key, value)
    }
}
