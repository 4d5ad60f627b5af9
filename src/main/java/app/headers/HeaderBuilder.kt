/*
 * Collects HTTP header name/value pairs in one flat list, where each name is followed by its
 * value, and turns that list into an HttpHeaders by copying it into a String array. The same list
 * also serves as keyframe storage for the Animatable2 interface and as a sequence of TrimPath
 * entries applied to an android Path. Each method casts the entries to the type it expects, so
 * which methods can run depends on what the list holds.
 */
package app.headers

import android.graphics.Path
import animation.FrameAnimation
import animation.PathFrameAnimation
import animation.ValueFrameAnimation
import animation2.Animatable2
import animation3.Keyframe
import format.FormatUtils
import http.HttpHeaders
import utils.PathUtils

class HeaderBuilder : Animatable2 {
    @JvmField
    val entries: ArrayList<Any?>

    /**
     * Mode 1 presizes the list for 20 entries, which is ten name/value pairs; any other mode uses
     * the default capacity.
     */
    constructor(mode: Int) {
        entries = when (mode) {
            1 -> ArrayList(20)
            else -> ArrayList()
        }
    }

    /**
     * The given list is stored as is, so later changes made through either reference are seen by
     * both.
     */
    constructor(entries: ArrayList<Any?>) {
        this.entries = entries
    }

    /**
     * Names always land at even indexes and values at odd ones; removeAll and build rely on this
     * pairing.
     */
    fun add(name: String, value: String) {
        entries.add(name)
        entries.add(value.trim())
    }

    fun addLenient(name: String, value: String) {
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        val length = name.length
        for (i in 0 until length) {
            val charAt = name[i]
            // Header names may only contain visible ASCII characters.
            if (charAt.code <= 32 || charAt.code >= 127) {
                // The loop throws on the first bad character; for example, a space at index 3
                // reports "0x20 at 3", since %#04x pads the code to four characters including the
                // 0x prefix.
                val message = FormatUtils.format("Unexpected char %#04x at %d in header name: %s", charAt.code, i, name)
                throw IllegalArgumentException(message.toString())
            }
        }
        add(name, value)
    }

    fun applyTo(path: Path) {
        // Entries are visited from last to first and null entries are skipped; start and end are
        // scaled from percent and offset from degrees, e.g. start 50 becomes 0.5 and offset 90
        // becomes 0.25.
        for (size in entries.size - 1 downTo 0) {

            val trimPath = entries[size] as TrimPath?

            if (trimPath != null && !trimPath.hidden) {
                PathUtils.applyTrimPath(
                    path,
                    trimPath.start.floatValue() / 100.0f,
                    trimPath.end.floatValue() / 100.0f,
                    trimPath.offset.floatValue() / 360.0f
                )
            }
        }
    }

    fun build(): HttpHeaders {
        // Passing a zero-length array makes toArray allocate a String array of the list's size;
        // this works only while every entry is a String or null.
        return HttpHeaders(entries.toArray(arrayOfNulls<String>(0)))
    }

    /**
     * Only even indexes (names) are compared, ignoring case, and each match removes the name and
     * its value. Stepping back by 2 and then forward by 2 rechecks the same index, which now holds
     * the next pair; for example, removing "a" from [A,1,B,2,a,3] leaves [B,2].
     */
    fun removeAll(name: String) {
        var i = 0
        while (i < entries.size) {
            val entry = entries[i] as String?
            if (name.equals(entry, ignoreCase = true)) {
                entries.removeAt(i)
                entries.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    override fun getKeyframes(): List<Any?> {
        return entries
    }

    override fun createAnimatable(): FrameAnimation {
        // An empty list throws here, because the first entry is read without a size check.
        if ((entries[0] as Keyframe<*>).isStatic()) {
            return ValueFrameAnimation(entries, 1)
        }
        return PathFrameAnimation(entries)
    }

    override fun isAnimated(): Boolean {
        return entries.size == 1 && (entries[0] as Keyframe<*>).isStatic()
    }
}
