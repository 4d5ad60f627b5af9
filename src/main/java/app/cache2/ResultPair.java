/*
 * Immutable pairing of a Descriptor with the CachedResponse kept for it, exposed as public final
 * fields.
 */
package app.cache2;

import model.Descriptor;

public final class ResultPair {
    public final Descriptor descriptor;
    public final CachedResponse holder;

    public ResultPair(Descriptor descriptor, CachedResponse cachedResponse) {
        this.descriptor = descriptor;
        this.holder = cachedResponse;
    }
}
