/*
 * Acts as one callable whose behavior is picked by kind: kind 0 reaches owner.s only once per
 * target flag, while kind 1 and every other kind pass the argument, target and a value read from
 * owner into Z_2.m.
 */
package app.onboarding2

import M0.Z_2
import M0.a0_2
import java.util.concurrent.atomic.AtomicBoolean
import w0.X

class DispatchLambda(
    val kind: Int,
    val target: Any,
    val owner: Any
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                // compareAndSet lets only the first invocation that sees false call owner.s; later
                // calls just return Unit.
                if ((target as AtomicBoolean).compareAndSet(false, true)) {
                    (owner as Sb.h_2).s(Unit)
                }
                return Unit
            }
            1 -> {
                val z: Z_2 = p0 as Z_2
                val layerBlock = (owner as w0.n_2).O
                Z_2.m(z, target as a0_2, 0, 0, layerBlock, 4)
                return Unit

            }
        }
        val z: Z_2 = p0 as Z_2
        val r = (owner as X).c0
        Z_2.m(z, target as a0_2, 0, 0, r, 4)
        return Unit
    }
}
