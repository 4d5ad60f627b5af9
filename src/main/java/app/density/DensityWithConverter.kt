/*
 * Implements Density with a fixed density and font scale, delegating sp-to-px and dp-to-sp
 * conversion to the given converter. Equality, hash and text form cover all three properties.
 */
package app.density

import app.fontscaling.Converter

/**
 * A [Density] with [converter] to handle SP.
 */
class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: Converter
) : Density {

    override fun toPx(sp: TextUnit): Float {
        // Passing a unit that is not sp fails with IllegalStateException instead of converting.
        check(sp.isSp) { "Only Sp can convert to Px" }
        return converter.spToPx(sp.value)
    }

    override fun toSp(dp: Dp): TextUnit = converter.dpToSp(dp.value).sp

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false
        // Float.compareTo treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // keeps equals consistent with Float.hashCode below.
        if (this.density.compareTo(other.density) != 0) return false
        if (this.fontScale.compareTo(other.fontScale) != 0) return false
        if (this.converter != other.converter) return false
        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String =
        "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
}
