/*
 * Shared factory that builds a new PropertyHolder on each call, so callers never share one holder.
 */
package app.glance.tree

object ComposableRefFactory : () -> PropertyHolder {
    override fun invoke() = PropertyHolder()
}
