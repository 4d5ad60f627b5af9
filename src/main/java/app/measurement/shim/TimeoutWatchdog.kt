/*
 * Pairs a lookup of one configuration value, chosen by an integer index, with a component factory
 * and static helpers. The companion keeps a singly linked list of AsyncTimeout nodes after the
 * sentinel AsyncTimeout.head, ordered by time left until each timeoutAt. scheduleTimeout inserts
 * nodes and signals AsyncTimeout.condition when the front changes, and takeExpired waits on that
 * same condition and unlinks the front node once it is due.
 */
package app.measurement.shim

import app.components.ComponentFactory
import app.components.container.ComponentContainer
import app.io.AsyncTimeout
import app.io.Buffer
import app.io.Path
import app.io.WatchdogThread
import app.io.internal.PathSupport
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.V2_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.X2_2
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.q4_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.io.File
import java.util.concurrent.TimeUnit

class TimeoutWatchdog(val moduleName: Int) : SupportState, ComponentFactory {

    /**
     * Ignores moduleName and hands the container straight to the registrar's component lambda,
     * returning whatever that builds.
     */
    override fun components(container: ComponentContainer): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * The result type depends on moduleName (Boolean, Int, Long, Double or nullable String), so
     * callers must cast to what their index yields; every branch first calls get() on a B field
     * and discards it, then reads a().
     */
    override val flagValue: Any?
        get() = when (moduleName) {
            0 -> {
                b3_2.B.get()
                d3_2.d.a() as Boolean
            }

            // The value arrives as Long and toInt() keeps only the low 32 bits, so 4294967297
            // would come back as 1; indexes 3, 4, 6, 13 and 19 narrow the same way.
            1 -> {
                W3_2.B.get()
                (Y3_2.d.a() as Long).toInt()
            }

            2 -> {
                W3_2.B.get()
                Y3_2.c.a() as Double
            }

            3 -> {
                V2_2.B.get()
                (X2_2.s.a() as Long).toInt()
            }

            4 -> {
                V2_2.B.get()
                (X2_2.d.a() as Long).toInt()
            }

            5 -> {
                V2_2.B.get()
                X2_2.M.a() as Long
            }

            6 -> {
                V2_2.B.get()
                (X2_2.v.a() as Long).toInt()
            }

            7 -> {
                V2_2.B.get()
                X2_2.K.a() as String?
            }

            8 -> {
                V2_2.B.get()
                X2_2.G.a() as String?
            }

            9 -> {
                V2_2.B.get()
                X2_2.i.a() as Long
            }

            10 -> {
                V2_2.B.get()
                X2_2.e0.a() as String?
            }

            11 -> {
                c4_2.B.get()
                e4_2.c.a() as Boolean
            }

            12 -> {
                V2_2.B.get()
                X2_2.H.a() as Long
            }

            13 -> {
                V2_2.B.get()
                (X2_2.t.a() as Long).toInt()
            }

            14 -> {
                V2_2.B.get()
                X2_2.c.a() as Boolean
            }

            15 -> {
                X3_2.B.get()
                Z3_2.a.a() as Boolean
            }

            16 -> {
                t3_2.B.get()
                v3_2.a.a() as Boolean
            }

            17 -> {
                t3_2.B.get()
                v3_2.c.a() as Boolean
            }

            18 -> {
                o4_2.B.get()
                q4_2.a.a() as Boolean
            }

            19 -> {
                a3_2.B.get()
                (c3_2.a.a() as Long).toInt()
            }

            20 -> {
                n3_2.B.get()
                p3_2.a.a() as Boolean
            }

            21 -> {
                d4_2.B.get()
                f4_2.a.a() as Boolean
            }

            22 -> {
                h3_2.B.get()
                j3_2.b.a() as Boolean
            }

            23 -> {
                j4_2.B.get()
                l4_2.c.a() as Boolean
            }

            24 -> {
                j4_2.B.get()
                l4_2.e.a() as Boolean
            }

            25 -> {
                L3_2.B.get()
                N3_2.a.a() as Boolean
            }

            else -> {
                // Every moduleName outside 0 to 25, negatives included, lands here instead of
                // failing.
                L3_2.B.get()
                N3_2.b.a() as Boolean
            }
        }

    companion object {
        /**
         * Queues f to fire after l nanoseconds, or at its own deadline when z is true, whichever
         * comes first.
         */
        @JvmStatic
        fun scheduleTimeout(f: AsyncTimeout, l: Long, z: Boolean) {
            // The first call creates the sentinel head and starts a daemon thread, which does not
            // keep the JVM alive by itself.
            if (AsyncTimeout.head == null) {
                AsyncTimeout.head = AsyncTimeout()
                val watchdogThread = WatchdogThread("Okio Watchdog")
                watchdogThread.isDaemon = true
                watchdogThread.start()
            }
            val nanoTime: Long = System.nanoTime()
            // With both a length and a deadline the earlier wins: at now 1000, l 500 and deadline
            // 1300, min(500, 300) + 1000 gives 1300.
            if (l != 0L && z) {
                f.timeoutAt = Math.min(
                    l,
                    f.deadlineNanoTime() - nanoTime
                ) + nanoTime
            } else if (l != 0L) {
                f.timeoutAt = nanoTime + l
            } else {
                // Calling with l of 0 and z false throws AssertionError, so a node is queued only
                // when it has a timeout or a deadline.
                if (!z) {
                    throw AssertionError()
                }
                f.timeoutAt = f.deadlineNanoTime()
            }
            // Insert into the list, which is kept sorted by remaining time
            val j: Long = f.timeoutAt - nanoTime
            var asyncTimeout: AsyncTimeout = AsyncTimeout.head!!
            while (true) {
                val asyncTimeout2 = asyncTimeout.next
                // The walk stops before the first node with strictly more time left than j, so
                // equal times keep insertion order; comparing differences from nanoTime keeps the
                // order right even if nanoTime wraps.
                if (asyncTimeout2 == null || j < asyncTimeout2.timeoutAt - nanoTime) {
                    break
                }
                asyncTimeout = asyncTimeout.next!!
            }
            f.next = asyncTimeout.next
            asyncTimeout.next = f
            // Signalling only when f became the front wakes a takeExpired caller that may be
            // sleeping toward a later timeout, so it recomputes its wait.
            if (asyncTimeout === AsyncTimeout.head) {
                AsyncTimeout.condition.signal()
            }
        }

        /**
         * Waits for the first timeout in the list; returns the head node itself when the list
         * stayed empty for the idle period, or null when nothing has expired yet.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun takeExpired(): AsyncTimeout? {
            val asyncTimeout: AsyncTimeout = AsyncTimeout.head!!
            val asyncTimeout2 = asyncTimeout.next
            if (asyncTimeout2 == null) {
                val nanoTime: Long = System.nanoTime()
                AsyncTimeout.condition.await(
                    AsyncTimeout.IDLE_TIMEOUT_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                // The await can end early on a signal, so the list is re-read: a node added during
                // the wait, or a wait shorter than IDLE_TIMEOUT_NANOS, yields null.
                return if (AsyncTimeout.head!!.next == null && System.nanoTime() - nanoTime >= AsyncTimeout.IDLE_TIMEOUT_NANOS) AsyncTimeout.head else null
            }
            val nanoTime2: Long = System.nanoTime()
            val j: Long = asyncTimeout2.timeoutAt - nanoTime2
            // A front node not yet due means waiting up to j nanoseconds and returning null
            // without unlinking, so the caller calls again and re-checks for an earlier node.
            if (j > 0) {
                AsyncTimeout.condition.await(j, TimeUnit.NANOSECONDS)
                return null
            }
            // The due node is unlinked: head skips to its successor, its next is cleared and its
            // state is set to 2 before it is returned.
            val asyncTimeout3: AsyncTimeout = AsyncTimeout.head!!
            asyncTimeout3.next = asyncTimeout2.next
            asyncTimeout2.next = null
            asyncTimeout2.state = 2
            return asyncTimeout2
        }

        /** Returns the [Path] for this string, without normalizing it.  */
        @JvmStatic
        fun String.toPath(): Path {
            // The string is written as UTF-8 into a fresh Buffer, which PathSupport.toPath reads
            // to build the Path.
            val buffer = Buffer()
            buffer.writeUtf8(this)
            return PathSupport.toPath(buffer, false)
        }

        /** Returns the [Path] represented by this file.  */
        @JvmStatic
        fun File.toPath(): Path {
            // File.toString() gives the path the File was created with, so a relative File yields
            // a relative Path.
            return toString().toPath()
        }
    }
}
