/*
 * Packs small one-argument functions into one class: kind selects the branch, and the companion
 * holds one shared instance for each kind from 0 to 9. Several branches cast their argument and
 * then return a constant, so an argument of the wrong type still fails with ClassCastException.
 */
package app.ui.wrapper

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import events.EventData
import focus.FocusStateNode
import kotlin.jvm.internal.Lambda
import layout.SortKeys
import locals.LocalValues
import runtime.LocalReader
import runtime.LocalValueScope
import semantics.SemanticsKeys
import values.IndexValue

class ConfigLambda(arity: Int, val kind: Int) :
    Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val configuration = p1 as Configuration
            Unit
        }
        1 -> {
            val state = p1 as FocusStateNode
            true
        }
        2 -> {
            val state = p1 as EventData
            false
        }
        3 -> {
            // Returns the merge-descendants flag, or false when the node has no semantics
            // configuration.
            val node = (p1 as SortKeys).semanticsConfig()
            (node?.mergeDescendants ?: false).let { it }
        }
        4 -> {
            val node = p1 as SortKeys
            // True when the node chain contains kind 8.
            val key = node.nodes.hasKind(8)
            key
        }
        5 -> {
            val node = (p1 as SortKeys).semanticsConfig()
            // True only when a configuration exists, merges descendants and holds requiredKey.
            val value = node != null && node.mergeDescendants && node.entries.contains(SemanticsKeys.requiredKey)
            value
        }
        6 -> {
            val index = p1 as IndexValue
            index
        }
        7 -> {
            val context = p1 as LocalValueScope
            val locals = context as LocalValues
            val contextKey = LocalReader.read(locals, AndroidCompositionLocals_androidKt.a_2)
            // Reads the b local as a Context and returns its Resources.
            val resources = LocalReader.read(locals, AndroidCompositionLocals_androidKt.b) as Context
            resources.getResources()
        }
        8 -> CollectionPlanners.convert(p1)
        else -> if (p1 != null) throw ClassCastException() else Unit
    }

    companion object {
        val ignoreConfig: ConfigLambda = ConfigLambda(1, 0)
        val alwaysTrue: ConfigLambda = ConfigLambda(1, 1)
        val alwaysFalse: ConfigLambda = ConfigLambda(1, 2)
        /**
         * Runs kind 3, the merge-descendants check.
         */
        val alwaysFalse2: ConfigLambda = ConfigLambda(1, 3)
        /**
         * Runs kind 4, the kind-8 node check.
         */
        val resourcesOf: ConfigLambda = ConfigLambda(1, 4)
        val unitFn: ConfigLambda = ConfigLambda(1, 5)
        val identityCast: ConfigLambda = ConfigLambda(1, 6)
        val isNotNull: ConfigLambda = ConfigLambda(1, 7)
        val typedSlot: ConfigLambda = ConfigLambda(1, 8)
        /**
         * Kind 9 takes the default branch: null gives Unit, and any other argument throws
         * ClassCastException.
         */
        val keyboardOf: ConfigLambda = ConfigLambda(1, 9)
    }
}
