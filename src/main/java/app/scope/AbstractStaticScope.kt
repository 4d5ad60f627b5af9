/*
 * Base scope for static members. It contributes no functions by name, wraps each method descriptor
 * in an ErrorResult, and reports no companion; subclasses cannot change the last two.
 */
package app.scope

import app.broadcast.ScopeContext
import app.declarations.CompanionDescriptor
import app.evrobex.Name
import app.members.MethodRef
import app.types.TypeRef

/**
 * The abstract base class for a static class's scope.
 */
abstract class AbstractStaticScope(c: ScopeContext) : AbstractJavaScope(c, null) {

    /**
     * Adds nothing; result is left as passed in.
     */
    override fun addFunctions(result: ArrayList<FunctionDescriptor>, name: Name) {
    }

    final override fun createMethodDescriptor(
        method: MethodRef,
        methodTypeParameters: ArrayList<TypeParameterDescriptor>,
        returnType: TypeRef,
        valueParameters: List<ValueParameterDescriptor>
    ): ErrorResult {
        // The fourth argument is always an empty list.
        return ErrorResult(returnType, valueParameters, methodTypeParameters, emptyList())
    }

    final override fun getCompanionDescriptor(): CompanionDescriptor? {
        return null
    }

}
