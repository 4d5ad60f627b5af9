/*
 * Chains owner.scanEvents through p_2 with PaywallLambdas(23), then i_2 with 2, and passes the
 * result and a BreakdownRefreshJob for owner to l0_2.g.
 */
package app.home

import Tb.i_2
import Tb.l0_2
import Tb.p_2
import app.feedback.PaywallLambdas
import kotlinx.coroutines.CoroutineScope

class ScanStateCollector(val owner: HomeViewModel) {

    suspend fun CoroutineScope.collect() {
        val events = owner.scanEvents
        val onDrain = PaywallLambdas(23)
        val filtered = p_2(onDrain, events, null)
        val dropCurrent = i_2(2, filtered)
        val collector = BreakdownRefreshJob(owner, null)
        l0_2.g(dropCurrent, collector)
    }
}
