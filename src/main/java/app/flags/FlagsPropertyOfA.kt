/*
 * Reflective mutable reference to the Int flags property of FlagsOwnerA, whose get and set act on
 * the receiver directly.
 */
package app.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl

object FlagsPropertyOfA : MutablePropertyReference1Impl(FlagsOwnerA::class.java, "flags",
    "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any {
        return (receiver as FlagsOwnerA).flags
    }

    /**
     * Any Number is narrowed with toInt, so 2.9 stores 2; a null value throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as FlagsOwnerA).flags = (value as Number).toInt()
    }
}
