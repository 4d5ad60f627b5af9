/*
 * Suspends while collecting a flow over source into a collector holding this receiver and sink.
 */
package animation

import E.H0_2
import d0.A_2
import d0.f0_2
import d0.u0_2

suspend fun u0_2.CollectFlowSuspend(source: H0_2, sink: f0_2) {
    A_2.I(SourceValueProvider(source, 0)).collect(SourceValueCollector(this, source, sink))
}
