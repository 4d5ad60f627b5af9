/*
 * A two-argument Lambda whose invoke casts its first argument to d0.n_2 and forwards it, with the
 * stored host, source, sink, policy, the four ua.k_2 callbacks and d0.A_2.M of the flags, to
 * b_2.c, returning Unit.
 */
package app.ui.dispatch

import app.ui.attrs.NavGraph
import app.ui.attrs.NavHostController
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class DispatchLambda(
    val host: NavHostController,
    val source: NavGraph,
    val sink: p0.p_2,
    val policy: p0.k_2,
    val onStart: ua.k_2,
    val onStop: ua.k_2,
    val onTick: ua.k_2,
    val onDone: ua.k_2,
    val flags: Int,
    val mode: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as d0.n_2
        // flags or 1 sets the low bit; e.g. 6 becomes 7.
        val changed = d0.A_2.M(flags or 1)
        android.support.v4.media.session.b_2.c(
            host,
            source,
            sink,
            policy,
            onStart,
            onStop,
            onTick,
            onDone,
            composer,
            changed
        )
        return Unit
    }
}
