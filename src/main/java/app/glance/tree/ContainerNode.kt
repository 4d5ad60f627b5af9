package app.glance.tree

/**
 * TreeApplier lowers maxDepth by one for each nested container. children keeps the composition
 * order.
 */
internal abstract class ContainerNode(maxDepth: Int, flags: Int) : Emittable {
    // Bit 0 of flags selects the default, unlimited depth.
    var maxDepth = if ((flags and 1) != 0) {
        Int.MAX_VALUE
    } else {
        maxDepth
    }
    val children = ArrayList<Emittable>()

    fun describeChildren(): String =
        children.joinToString(",\n").prependIndent("  ")
}
