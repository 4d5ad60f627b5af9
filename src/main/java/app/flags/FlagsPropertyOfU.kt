/*
 * Reflective mutable reference to the Int flags property of FlagsOwnerU, whose get and set act on
 * the receiver directly.
 */
package app.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl

object FlagsPropertyOfU : MutablePropertyReference1Impl(FlagsOwnerU::class.java, "flags",
    "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any {
        return (receiver as FlagsOwnerU).flags
    }

    /**
     * Any Number is narrowed with toInt, so 6L stores 6; a null value throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as FlagsOwnerU).flags = (value as Number).toInt()
    }
}
