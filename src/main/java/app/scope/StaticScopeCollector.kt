/*
 * Walks classifiers and adds, for each node other than target whose static scope is an
 * AbstractStaticScope, the functions accessor returns into result.
 */
package app.scope

import app.callbacks.BooleanCallback
import app.descriptors.ClassifierDescriptor
import app.graph.AbstractCollector

class StaticScopeCollector(
    val target: ScopeOwnerClass,
    val result: MutableSet<FunctionDescriptor>,
    val accessor: BooleanCallback,
) : AbstractCollector<ClassifierDescriptor, Unit>() {
    override fun result(): Unit {
        return Unit
    }

    override fun visit(node: ClassifierDescriptor): Boolean {
        // The target itself is never collected, even with a matching scope.
        if (node !== target) {
            val scope = node.staticScope

            if (scope is AbstractStaticScope) {
                result.addAll(accessor(scope))

                // Returns false after collecting and true for every other node.
                return false
            }
        }

        return true
    }
}
