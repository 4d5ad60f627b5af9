/*
 * Gives each classifier's supertypes: its type constructor's supertypes, mapped lazily through
 * PaywallUiState.TO_CLASS_DESCRIPTOR.
 */
package app.scope

import app.descriptors.ClassifierDescriptor
import app.graph.SupertypeGraph

object SupertypesProvider : SupertypeGraph<ClassifierDescriptor> {
    override fun supertypesOf(node: ClassifierDescriptor): Iterable<ClassifierDescriptor> {
        return node.typeConstructor.supertypes.asSequence().map(PaywallUiState.TO_CLASS_DESCRIPTOR).asIterable()
    }
}
