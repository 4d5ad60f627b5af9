/*
 * One two-argument function class whose arity field selects one of several unrelated behaviours.
 * Some branches act as composable bodies that take a Composer and changed flags, and two fold
 * coroutine context elements. One syncs saved entries into a map, and the remaining branches
 * increment a nullable counter.
 */
package app.vpn.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.vpn.icons.ActionIcon
import kotlin.coroutines.CoroutineContext

class EmitCollector : Function2<Any?, Any?, Any?> {
    val arity: Int

    // This constructor always selects the first case.
    constructor(arity: Int) {
        this.arity = 0
    }

    constructor(arity: Int, marker: Byte) {
        this.arity = arity
    }

    /**
     * Each branch casts its arguments to the types it expects, so calling with the wrong types
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (arity) {
        0 -> {
            val composer = p1 as Composer
            p2 as Int
            // The incoming flags are ignored, and the indicator is always called with
            // updateChangedFlags(1).
            BlocklistStatusIndicator(composer, updateChangedFlags(1))
            Unit
        }
        1 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            // These branches emit no content and only skip the group when the composer reports it
            // need not execute.
            if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                composer.skipToGroupEnd()
            }
            Unit
        }
        2 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                composer.skipToGroupEnd()
            }
            Unit
        }
        3 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            // Draws the white action icon with a resource-string description, or skips the group
            // when re-execution is not needed.
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                Icon(
                    ActionIcon(),
                    contentDescription = stringResource(2132018352),
                    tint = Color.White,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        4 -> {
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // Builds a comma-separated list: starting from "" with element A gives "A", then
            // adding B gives "A, B".
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        5 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            // Adds the element while keeping the continuation interceptor last.
            acc + element
        }
        6 -> {
            p1 as m0.a
            val holder = p2 as m0.c_2
            val map = holder.A as MutableMap<Any?, Any?>
            // For each entry, the result of b() replaces the map's value for that key, and an
            // empty result removes the key. The branch returns null when no entries remain.
            holder.B_3.forEach { key, registry ->
                val saved = (registry as m0.e_2).b()
                if (saved.isEmpty()) {
                    map.remove(key)
                } else {
                    map.put(key, saved)
                }
            }
            if (map.isEmpty()) null else map
        }
        7 -> {
            p1 as m0.a
            p2
        }
        8 -> {
            // Treats p2 as a nullable counter, so null becomes 1 and 4 becomes 5. The else branch
            // behaves identically.
            p1 as String
            ((p2 as Long?) ?: 0L) + 1L
        }
        else -> {
            p1 as String
            ((p2 as Long?) ?: 0L) + 1L
        }
    }
}
