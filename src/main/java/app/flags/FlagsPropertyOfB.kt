/*
 * Reflective mutable reference to the Int flags property of FlagsOwnerB, whose get and set act on
 * the receiver directly.
 */
package app.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl

object FlagsPropertyOfB : MutablePropertyReference1Impl(FlagsOwnerB::class.java, "flags",
    "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any {
        return (receiver as FlagsOwnerB).flags
    }

    /**
     * Any Number is narrowed with toInt, so 7L stores 7; a null value throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as FlagsOwnerB).flags = (value as Number).toInt()
    }
}
