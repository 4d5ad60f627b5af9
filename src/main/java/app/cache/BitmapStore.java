/*
 * Contract for a bitmap store that is read by key, filled with a bitmap plus metadata, and trimmed
 * by level.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapStore {
    CacheValue get(CacheKey cacheKey);

    void put(CacheKey cacheKey, Bitmap bitmap, Map map);

    void trimMemory(int i);
}
