/*
 * Function object that ignores its argument and always returns null.
 */
package app.devices.ui

internal object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}
