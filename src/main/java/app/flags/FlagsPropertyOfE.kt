/*
 * Reflective mutable reference to the Int flags property of FlagsOwnerE, whose get and set act on
 * the receiver directly.
 */
package app.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl

object FlagsPropertyOfE : MutablePropertyReference1Impl(FlagsOwnerE::class.java, "flags",
    "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any {
        return (receiver as FlagsOwnerE).flags
    }

    /**
     * Any Number is narrowed with toInt, so 4L stores 4; a null value throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as FlagsOwnerE).flags = (value as Number).toInt()
    }
}
