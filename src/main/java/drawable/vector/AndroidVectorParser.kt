/*
 * Reads float attributes from a TypedArray for this XML parser and accumulates the
 * changing-configuration flags of every array read, which equality and hashing include.
 */
package drawable.vector

import D1.b_2
import E4.g_2

import android.content.res.TypedArray
import android.content.res.XmlResourceParser

internal class AndroidVectorParser(val xmlParser: XmlResourceParser) {
    val floatBuffer: g_2 = g_2(2, false).also { it.B = FloatArray(64) }

    var changingConfigurations: Int = 0

    fun addChangingConfigurations(config: Int) {
        // A bitwise OR keeps flags from earlier reads, so merging 0x1 and then 0x4 leaves 0x5.
        changingConfigurations = changingConfigurations or config
    }

    fun readFloatAttribute(
        typedArray: TypedArray,
        attrName: String,
        attrRes: Int,
        default: Float,
    ): Float {
        // When b_2.e(xmlParser, attrName) is false, typedArray is not read and default is
        // returned.
        val value =
            if (b_2.e(xmlParser, attrName)) typedArray.getFloat(attrRes, default) else default
        // Flags are merged even when the default was used.
        addChangingConfigurations(typedArray.changingConfigurations)
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        return xmlParser == other.xmlParser && changingConfigurations == other.changingConfigurations
    }

    /**
     * Hashes the same two fields that equals compares, so equal parsers get equal hashes.
     */
    override fun hashCode(): Int = xmlParser.hashCode() * 31 + changingConfigurations

    override fun toString(): String =
        "AndroidVectorParser(xmlParser=$xmlParser, config=$changingConfigurations)"
}
