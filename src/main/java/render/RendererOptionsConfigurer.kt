/*
 * Packs sixteen option presets into one function type, chosen by the integer configurationType.
 * Codes 0 to 10 and 13 cast the argument to DescriptorRendererOptionsBuilder, change some of its
 * fields in place and return Unit, so any other argument type fails with ClassCastException. Codes
 * 11 and 14 return the argument as is, 12 returns an empty string and every other code returns
 * "...". Several presets build on one another: 4 extends 3, which extends 2, and 5 extends 9.
 */
package render

import builtins.PrimaryRangeSliderStatistics

class RendererOptionsConfigurer(val configurationType: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (configurationType) {
            // Clears modifiers and changes nothing else.
            0 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.modifiers = emptySet()
            }

            // Plain text with every modifier; the only preset that sets textFormat.
            1 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.textFormat = ValueFormat.PLAIN
                options.modifiers = RendererModifier.ALL
            }

            // Only clears withDefinedIn; modifiers keep whatever the builder held.
            2 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.withDefinedIn = false
            }

            // Code 2 plus an empty modifier set.
            3 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.withDefinedIn = false
                options.modifiers = emptySet()
            }

            // Code 3 plus withoutSuperTypes.
            4 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.withDefinedIn = false
                options.modifiers = emptySet()
                options.withoutSuperTypes = true
            }

            // Code 9 plus an empty modifier set.
            5 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.modifiers = emptySet()
                options.classifierNamePolicy = ClassifierNameRenderer.SHORT
                options.parameterNameRenderingPolicy = ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED
            }

            // Sets nine options: rendering starts from the name, with no defined-in part,
            // modifiers, type parameters, parameter names or supertypes, short classifier names,
            // the receiver after the name and the companion object name shown.
            6 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.withDefinedIn = false
                options.modifiers = emptySet()
                options.classifierNamePolicy = ClassifierNameRenderer.SHORT
                options.withoutTypeParameters = true
                options.parameterNameRenderingPolicy = ParameterNameRenderingPolicy.NONE
                options.receiverAfterName = true
                options.renderCompanionObjectName = true
                options.withoutSuperTypes = true
                options.startFromName = true
            }

            // Every modifier except annotations.
            7 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.modifiers = RendererModifier.ALL_EXCEPT_ANNOTATIONS
            }

            // Every modifier, but unlike code 1 the text format is left as is.
            8 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.modifiers = RendererModifier.ALL
            }

            9 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.classifierNamePolicy = ClassifierNameRenderer.SHORT
                options.parameterNameRenderingPolicy = ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED
            }

            // Debug output with fully qualified names and every modifier.
            10 -> {
                val options = value as DescriptorRendererOptionsBuilder
                options.debugMode = true
                options.classifierNamePolicy = ClassifierNameRenderer.FULLY_QUALIFIED
                options.modifiers = RendererModifier.ALL
            }

            // Returns the argument unchanged whatever its type, since no cast happens.
            11 -> return value

            // Returns an empty string instead of Unit.
            12 -> return ""

            13 -> {
                val options = value as DescriptorRendererOptionsBuilder
                // The + builds a new collection from the existing exclusions plus these two
                // annotation classes, which is then assigned back.
                options.excludedTypeAnnotationClasses = options.excludedTypeAnnotationClasses + listOf(
                    PrimaryRangeSliderStatistics.extensionFunctionType,
                    PrimaryRangeSliderStatistics.contextFunctionTypeParams
                )
            }

            // Same result as code 11.
            14 -> return value

            else -> return "..."
        }
        // Only the builder-mutating branches fall through to here.
        return Unit
    }

    companion object {
        /**
         * Shared instances, one per code from 0 to 15; each holds no state beyond its code, so one
         * instance can be reused across builders.
         */
        val EXCLUDE_NONE: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 0)
        val PLAIN_TEXT: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 1)
        val WITHOUT_MODIFIERS: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 2)
        val STRIPPED: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 3)
        val STRIPPED_UNITS: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 4)
        val SHORT_NON_SYNTHESIZED: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 5)
        val COMPACT: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 6)
        val ANNOTATIONS_ONLY: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 7)
        val ANNOTATIONS_EXTRA: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 8)
        val NON_SYNTHESIZED: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 9)
        val QUALIFIED_SHORT: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 10)
        val IDENTITY_TYPE: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 11)
        val EMPTY_STRING: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 12)
        val MODIFIERS_EXTRA: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 13)
        val IDENTITY_TYPE_ALT: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 14)
        val ELLIPSIS: RendererOptionsConfigurer = RendererOptionsConfigurer(configurationType = 15)
    }
}
