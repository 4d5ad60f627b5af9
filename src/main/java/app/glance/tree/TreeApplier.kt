package app.glance.tree

import androidx.compose.runtime.AbstractApplier

internal class TreeApplier(root: Emittable) : AbstractApplier<Emittable>(root) {
    /**
     * Children are attached only in insertBottomUp. On the way down, a nested container takes
     * its depth from the parent, so its own children are checked against it.
     */
    override fun insertTopDown(index: Int, instance: Emittable) {
        if (instance is ContainerNode) {
            instance.maxDepth = (current as ContainerNode).maxDepth - 1
        }
    }

    /**
     * Depth is checked against the parent (current). A parent with zero or less depth left rejects
     * any child, and the error reports the root's starting depth.
     */
    override fun insertBottomUp(index: Int, instance: Emittable) {
        val maxDepth = (current as ContainerNode).maxDepth
        if (maxDepth <= 0) {
            throw IllegalArgumentException(
                "Too many embedded views for the current surface. " +
                    "The maximum depth is: " +
                    (root as ContainerNode).maxDepth
            )
        }
        if (instance is ContainerNode) {
            // A nested container may go one level less deep than its parent.
            instance.maxDepth = maxDepth - 1
        }
        currentChildren().add(index, instance)
    }

    override fun move(from: Int, to: Int, count: Int) {
        val children = currentChildren()
        // When moving forward, removing the items first shifts the target down by count. For
        // example, from=0, to=5, count=2 gives dest=3.
        val dest = if (from > to) to else to - count
        if (count == 1) {
            // Neighbouring items are swapped in place.
            if (from == to + 1 || from == to - 1) {
                // set returns the old item at to, and that item is written back into from.
                children[from] = children.set(to, children[from])
            } else {
                children.add(dest, children.removeAt(from))
            }
        } else {
            // Copy before clearing, because the subList is a live view that clear empties.
            val removed = children.subList(from, from + count).toMutableList()
            children.subList(from, from + count).clear()
            children.addAll(dest, removed)
        }
    }

    override fun remove(index: Int, count: Int) {
        val children = currentChildren()
        if (count == 1) {
            children.removeAt(index)
        } else {
            children.subList(index, index + count).clear()
        }
    }

    override fun onClear() {
        (root as ContainerNode).children.clear()
    }

    /**
     * Throws if the current node is not a ContainerNode, so leaf nodes can never receive children.
     */
    fun currentChildren(): ArrayList<Emittable> {
        val node = current
        if (node !is ContainerNode) {
            error("Current node cannot accept children")
        }
        return node.children
    }
}
