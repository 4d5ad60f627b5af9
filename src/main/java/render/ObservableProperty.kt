/*
 * Holds one option value; reads always succeed, while setValue throws IllegalStateException once
 * the owning options object is readonly.
 */
package render

import kotlin.reflect.KProperty

class ObservableProperty<T>(var value: T, val options: DescriptorRendererOptions) {

    fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    fun setValue(value: T, property: KProperty<*>) {
        if (options.readonly) throw IllegalStateException("Cannot modify readonly DescriptorRendererOptions")

        this.value = value
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
