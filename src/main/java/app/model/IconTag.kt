/*
 * Pairs a drawable that has already been built with its image request and cache details. It also
 * acts as an ImageRequestFactory whose build returns the stored request unchanged. Equality
 * compares all seven fields by value, except source, which must be the same instance.
 */
package app.model

import android.graphics.drawable.Drawable
import app.cache.CacheKey
import app.image.ImageSource

/**
 * A drawable together with the request it was built for and its cache details.
 */
class IconTag(
    val icon: Drawable,
    val info: ImageRequest,
    val source: ImageSource,
    val extra: CacheKey?,
    val label: String?,
    val pinned: Boolean,
    val hidden: Boolean
) : ImageRequestFactory() {
    override fun build(): ImageRequest = info

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is IconTag &&
            icon == other.icon &&
            info == other.info &&
            source === other.source &&
            extra == other.extra &&
            label == other.label &&
            pinned == other.pinned &&
            hidden == other.hidden
    }

    /**
     * Every field is folded in with the multiplier 31, and a null extra or label adds 0. Objects
     * that equals accepts therefore produce the same hash.
     */
    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + pinned.hashCode()
        result = 31 * result + hidden.hashCode()
        return result
    }
}
