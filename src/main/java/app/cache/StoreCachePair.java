/*
 * Bundles a BitmapStore with a BitmapCache so both can be passed around as one value.
 */
package app.cache;

public final class StoreCachePair {
    public final BitmapStore store;
    public final BitmapCache cache;

    public StoreCachePair(BitmapStore bitmapStore, BitmapCache bitmapCache) {
        this.store = bitmapStore;
        this.cache = bitmapCache;
    }
}
