/*
 * Does nothing with received results beyond casting them to R2.i_2; kind only selects between
 * invoke branches that cast alike.
 */
package app.home.ui

class ResultConsumer(
    val kind: Int,
) : s7.c_2, K2.k_2, K2.l_2 {

    override fun G(p0: s7.o) {
    }

    override fun e(p0: Any?, p1: H2.q_2?) {
        p0 as R2.i_2?
    }

    override fun invoke(p0: Any?) {
        when (kind) {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
            18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> p0 as R2.i_2
            else -> p0 as R2.i_2
        }
    }
}
