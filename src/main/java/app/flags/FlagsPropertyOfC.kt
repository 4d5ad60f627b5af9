/*
 * Reflective mutable reference to the Int flags property of FlagsOwnerC, whose get and set act on
 * the receiver directly.
 */
package app.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl

object FlagsPropertyOfC : MutablePropertyReference1Impl(FlagsOwnerC::class.java, "flags",
    "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any {
        return (receiver as FlagsOwnerC).flags
    }

    /**
     * Any Number is narrowed with toInt, so 3.5 stores 3; a null value throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as FlagsOwnerC).flags = (value as Number).toInt()
    }
}
