/*
 * Renders a TypeProjection when kind is 0, or a bare TypeNode for any other kind, through the
 * wrapped DescriptorRenderer.
 */
package render

import types.TypeNode
import types.TypeProjection
import types.Variance

class TypeProjectionRenderer(
    val renderer: DescriptorRenderer,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val projection = value as TypeProjection
                if (projection.isStarProjection) return "*"
                val typeString = renderer.renderType(projection.type)
                // Invariant projections print only the type; others prefix the variance's string
                // form and a space.
                return if (projection.projectionKind == Variance.INVARIANT) typeString else "${projection.projectionKind} $typeString"
            }

            else -> return renderer.renderType(value as TypeNode)
        }
    }
}
