/*
 * Reflective mutable reference to the Int flags property of FlagsOwnerP, whose get and set act on
 * the receiver directly.
 */
package app.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl

object FlagsPropertyOfP : MutablePropertyReference1Impl(FlagsOwnerP::class.java, "flags",
    "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any {
        return (receiver as FlagsOwnerP).flags
    }

    /**
     * Any Number is narrowed with toInt, so 1.9 stores 1; a null value throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as FlagsOwnerP).flags = (value as Number).toInt()
    }
}
