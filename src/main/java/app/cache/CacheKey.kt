/*
 * Carries a string key plus string extras across a Parcel. writeToParcel writes the key, then the
 * extras count, then each pair in map iteration order, and CREATOR reads them back in that same
 * order, so both sides must change together.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable

data class CacheKey(
    val key: String,
    val extras: Map<String, String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(extras.size)
        for ((k, v) in extras) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object CREATOR : Parcelable.Creator<CacheKey> {
        override fun createFromParcel(parcel: Parcel): CacheKey {
            // A null read falls back to an empty string, both here and for each extra, so the
            // rebuilt key and extras are never null.
            val key = parcel.readString() ?: ""
            val extrasSize = parcel.readInt()
            val extras = mutableMapOf<String, String>()
            repeat(extrasSize) {
                val extraKey = parcel.readString() ?: ""
                val extraValue = parcel.readString() ?: ""
                extras[extraKey] = extraValue
            }
            return CacheKey(key, extras)
        }

        override fun newArray(size: Int): Array<CacheKey?> = arrayOfNulls(size)
    }
}
