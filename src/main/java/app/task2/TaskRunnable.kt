/*
 * Runs one of many unrelated jobs, chosen by taskType, on the object held in target. The jobs
 * include loading and pruning osmdroid map tiles, delegating a constraint-bound WorkManager
 * worker, Room invalidation checks, auto-scrolling and pager carousels, timeouts, menu rebuilding,
 * app set ID expiry and app-background handling. Each constructor fixes the type code, and run()
 * casts target to the class that code expects, so the type and the target must be paired. Cases 4,
 * 14 and 15 repost this same instance, and case 23 resubmits it to a pool, so one object can run
 * many times.
 */
package app.task2

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.compose.ui.platform.AndroidComposeView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep1Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep2Fragment
import com.github.appintro.internal.AppIntroViewPager
import com.google.android.material.textfield.TextInputLayout
import app.callbacks.CallbackRunnable
import app.continuation.TaskPairContinuation
import app.dispatch2.UiCallbackRunnable
import app.listener.TaskResultListener
import app.query.SqlQuery
import java.io.IOException
import java.util.Collections
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * taskType selects the branch in run(). target is a var, so it can be set after construction, as
 * long as it is set before run() casts it.
 */
class TaskRunnable(
    @JvmField val taskType: Int,
    @JvmField var target: Any?,
) : Runnable {

    /**
     * Type 29 matches no listed case, so run() takes the else branch, which expects an o7.i1_2 in
     * target.
     */
    constructor() : this(29, null)

    /**
     * Only task is kept, as the target for type 11; client is not stored.
     */
    constructor(client: V6.i_2, task: Q4.g_2) : this(11, task)

    /**
     * Only connection is kept, as the target for type 28; flag is not used.
     */
    constructor(connection: app.measurement.shim.U_2, flag: Boolean) : this(28, connection)

    /**
     * Collects column 0 of every log row flagged invalidated = 1 as a set of ints, so duplicate
     * ids collapse to one entry. Case 24 calls this while it holds the database read lock.
     */
    fun readInvalidatedTables(): HashSet<Int> {
        val set = HashSet<Int>()
        val cursor: Cursor = (this.target as f4.c_2).c
            .g(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 4, false))
        // The finally block closes the cursor even when reading a row throws, so the cursor never
        // stays open past this method.
        try {
            while (cursor.moveToNext()) {
                set.add(cursor.getInt(0))
            }
        } finally {
            cursor.close()
        }
        // f.m() on the target is called only when at least one invalidated row was found. An empty
        // result leaves it untouched.
        if (!set.isEmpty()) {
            (this.target as f4.c_2).f.m()
        }
        return set
    }

    /**
     * Dispatches on taskType. If target is not the class the branch expects, the cast throws
     * ClassCastException before any work is done.
     */
    override fun run() {
        when (this.taskType) {
            0 -> {
                // Loads each tile that is not cached yet from the first provider that has it
                val task = this.target as B2.b_2
                // The outer loop ends only when the iterator runs out. Every tile index that is
                // taken gets one pass over the providers.
                while (true) {
                    var tile: Long
                    do {
                        // The lock on task.C wraps both hasNext() and next() on D, so no other
                        // thread holding the same lock can take the same index between the check
                        // and the take. A value of -1 marks exhaustion.
                        tile = synchronized(task.C as org.osmdroid.util.h_2) {
                            if (!(task.D as lb.y_2).hasNext()) -1L else (task.D as lb.y_2).next() as Long
                        }
                    } while (tile != -1L && (task.E as Gc.b_2).d(tile) != null)
                    if (tile == -1L) {
                        return
                    }
                    // Providers are tried in list order. The first one that returns a non-null
                    // drawable wins, and the break skips the rest.
                    for (next in task.B as ArrayList<Hc.o>) {
                        try {
                            // A Hc.k_2 provider is skipped when its current item is an Ic.d_2
                            // whose i.b has bit 2 set. For example, b = 6 skips the provider, and
                            // b = 4 tries it.
                            if (next is Hc.k_2) {
                                val item = next.f.get() as Ic.c_2?
                                if (item is Ic.d_2 && (item.i.b and 2) != 0) {
                                    continue
                                }
                            }
                            val drawable: Drawable = next.g().c(tile) ?: continue
                            (task.E as Gc.b_2).g(tile, drawable)
                            break
                        } catch (ignored: Hc.b_2) {
                        }
                    }
                }
            }
            1 -> {
                // Delegates to the worker class named in the input data, but only after checking
                // that worker's constraints.
                val worker = this.target as ConstraintTrackingWorker
                val className =
                    worker.B.b.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                if (TextUtils.isEmpty(className)) {
                    u4.q_2.f().e(ConstraintTrackingWorker.K, "No worker to delegate to.")
                    worker.I.k(u4.m_2())
                    return
                }
                // The delegate is created from the class name. It is stored in J, so the callback
                // passed below can reach it through the same worker.
                worker.J = worker.B.f.b(worker.A, className, worker.F)
                if (worker.J == null) {
                    u4.q_2.f().c(ConstraintTrackingWorker.K, "No worker to delegate to.")
                    worker.I.k(u4.m_2())
                    return
                }
                // The work spec is looked up by this worker's id. Without a spec there are no
                // constraints to track, so the work ends immediately.
                val workSpec = v4.k_2.c(worker.A).c.n().n(worker.B.a.toString())
                if (workSpec == null) {
                    worker.I.k(u4.m_2())
                    return
                }
                val context = worker.A
                val constraintsTracker = z4.c_2(context, v4.k_2.c(context).d, worker)
                // The tracker is given exactly one spec, this worker's own. It is then asked
                // whether that id's constraints currently hold.
                constraintsTracker.c(Collections.singletonList(workSpec))
                if (constraintsTracker.a(worker.B.a.toString())) {
                    u4.q_2.f().c(ConstraintTrackingWorker.K, "Constraints met for delegate $className")
                    try {
                        val startWork = worker.J.f()
                        // When the delegate's future finishes, CallbackRunnable type 7 receives
                        // the worker and the future. It runs on the executor B.d.
                        startWork.a(worker.B.d, CallbackRunnable(7, worker, startWork, false))
                        return
                    } catch (e: Throwable) {
                        val tag = ConstraintTrackingWorker.K
                        u4.q_2.f().c(tag, "Delegated worker $className threw exception in startWork.", e)
                        // H is read under lock G, so the choice between the two results uses a
                        // consistent value. The retry result is chosen only when H is true.
                        synchronized(worker.G) {
                            if (worker.H) {
                                u4.q_2.f().c(tag, "Constraints were unmet, Retrying.")
                                worker.I.k(u4.n_2())
                            } else {
                                worker.I.k(u4.m_2())
                            }
                        }
                        return
                    }
                }
                u4.q_2.f().c(
                    ConstraintTrackingWorker.K,
                    "Constraints not met for delegate $className. Requesting retry."
                )
                // Reached when the constraints do not hold at check time. The worker then ends
                // with the retry result instead of starting the delegate.
                worker.I.k(u4.n_2())
            }
            2 -> {
                // Deletes the tiles that expire first until the archive has shrunk enough
                val database = Hc.q_2.b()
                // A null or closed database skips the cleanup entirely. The debug line is logged
                // only when P().b is set.
                if (database != null && database.isOpen) {
                    // An index on expires keeps the repeated ORDER BY expires queries below from
                    // scanning the whole table on each batch.
                    database.execSQL("CREATE INDEX IF NOT EXISTS expires_index ON tiles (expires);")
                    val fileLength = Hc.q_2.d.length()
                    // Nothing is pruned unless the file is longer than P().n. Once pruning starts,
                    // the target is to free the file length minus P().o bytes. For example, a
                    // length of 600 with o at 500 leaves 100 bytes to free.
                    if (fileLength > Ec.a.P().n) {
                        var length = fileLength - Ec.a.P().o
                        val batchSize = Ec.a.P().z
                        val pauseMillis = Ec.a.P().A
                        val sb = StringBuilder()
                        val cleanupDatabase = Hc.q_2.b()
                        var isFirstBatch = true
                        while (length > 0) {
                            // The pause P().A is skipped before the first batch and applied
                            // between later batches, but only when it is positive.
                            if (isFirstBatch) {
                                isFirstBatch = false
                            } else if (pauseMillis > 0) {
                                try {
                                    Thread.sleep(pauseMillis)
                                } catch (ignored: InterruptedException) {
                                }
                            }
                            System.currentTimeMillis()
                            val rawQuery: Cursor
                            try {
                                // Rows with a NULL expires value are never chosen, so tiles
                                // without an expiry survive pruning. LENGTH(HEX(tile))/2 gives
                                // each tile's size in bytes.
                                rawQuery = cleanupDatabase.rawQuery(
                                    "SELECT key,LENGTH(HEX(tile))/2 FROM tiles " + "WHERE expires IS NOT NULL " + "" + "ORDER BY " + "expires" + " ASC LIMIT " + batchSize,
                                    null
                                )
                            } catch (e: Exception) {
                                Hc.q_2.a(e)
                                return
                            }
                            rawQuery.moveToFirst()
                            sb.setLength(0)
                            sb.append("key in (")
                            var separator = ""
                            // Keys are added until the batch runs out or the byte budget is met.
                            // With 100 to free and rows of 40 and 70 bytes, the second row drives
                            // length to -30, and the loop stops after two keys.
                            while (!rawQuery.isAfterLast) {
                                val key = rawQuery.getLong(0)
                                val tileSize = rawQuery.getLong(1)
                                rawQuery.moveToNext()
                                sb.append(separator)
                                sb.append(key)
                                length -= tileSize
                                if (length <= 0) {
                                    separator = ","
                                    break
                                }
                                separator = ","
                            }
                            rawQuery.close()
                            // An empty separator means the query returned no rows. Nothing is left
                            // to delete, so the task ends instead of issuing an empty IN list.
                            if ("" == separator) {
                                return
                            }
                            sb.append(')')
                            try {
                                // This deletes every key gathered in this batch with one IN
                                // clause, built as "key in (k1,k2,…)".
                                cleanupDatabase.delete("tiles", sb.toString(), null)
                            } catch (e2: SQLiteFullException) {
                                Log.e("OsmDroid", "SQLiteFullException while cleanup.", e2)
                                Hc.q_2.a(e2)
                            } catch (e3: Exception) {
                                Hc.q_2.a(e3)
                                return
                            }
                        }
                    }
                } else if (Ec.a.P().b) {
                    Log.d("OsmDroid", "Finished init thread, aborted due to null database reference")
                }
            }
            3 -> {
                val scroller = this.target as AndroidComposeView
                // Removes any pending post of this runnable, so it runs at most once per
                // scheduling.
                scroller.removeCallbacks(this)
                val event = scroller.S0
                if (event != null) {
                    val isMouse = event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    val actionMasked = event.actionMasked
                    // The saved event is replayed unless it ended the gesture: for a mouse, an up
                    // or a hover exit; otherwise an up. A hover enter or hover move is sent as a
                    // hover move, and anything else is sent as a move.
                    if (if (isMouse) actionMasked != MotionEvent.ACTION_HOVER_EXIT && actionMasked != MotionEvent.ACTION_UP else actionMasked != MotionEvent.ACTION_UP) {
                        val action =
                            if (actionMasked != MotionEvent.ACTION_HOVER_MOVE && actionMasked != MotionEvent.ACTION_HOVER_ENTER) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_HOVER_MOVE
                        scroller.F(event, action, scroller.T0, false)
                    }
                }
            }
            4 -> {
                // One auto-scroll step; reposts itself while scrolling continues
                val smoothScroller = this.target as S1.d_2
                // O gates the whole step. Once it is cleared, the runnable stops reposting itself,
                // and scrolling ends.
                if (smoothScroller.O) {
                    val scrollState = smoothScroller.A
                    // M marks the first step after a start. It resets the timing fields to the
                    // current time, clears g to -1, and sets h to 0.5.
                    if (smoothScroller.M) {
                        smoothScroller.M = false
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        scrollState.e = currentAnimationTimeMillis
                        scrollState.g = -1L
                        scrollState.f = currentAnimationTimeMillis
                        scrollState.h = 0.5f
                    }
                    // Scrolling stops when g is set and more than i ms have passed since g, or
                    // when e() returns false.
                    if (scrollState.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollState.g + scrollState.i || !smoothScroller.e()) {
                        smoothScroller.O = false
                    } else {
                        val view = smoothScroller.C
                        // N sends a single ACTION_CANCEL (3) to the view before scrolling, so the
                        // view drops any touch it was tracking. The event is recycled right after
                        // use.
                        if (smoothScroller.N) {
                            smoothScroller.N = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val cancelEvent =
                                MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            view.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        // f is 0 only if the start values above were never set. A delta needs a
                        // previous time, so this step refuses to run without one.
                        if (scrollState.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        val value = scrollState.a(now)
                        val elapsed = now - scrollState.f
                        scrollState.f = now
                        // The factor 4v(1−v) peaks at 1 when v = 0.5. With 16 ms elapsed and v =
                        // 0.5, delta is 16 × d. With v = 0 or v = 1, delta is 0.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scrollState.d).toInt()
                        smoothScroller.Q.scrollListBy(delta)
                        // Schedules the next step on the next animation frame. Each run scrolls
                        // once and then requeues itself until O is cleared.
                        view.postOnAnimation(this)
                    }
                }
            }
            5 -> {
                val taskHelper = this.target as s7.h_2
                val rpcException = IOException("TIMEOUT")
                // Completes the pending call with an IOException("TIMEOUT"). The warning is logged
                // only when b() reports that this call took effect.
                if (taskHelper.b(rpcException)) {
                    Log.w("Rpc", "No response")
                }
            }
            6 -> {
                val resource = (this.target as U.u_2).C as K9.a
                // Reassigns the component's current text to itself.
                resource.setText(resource.getText())
            }
            7 -> {
                (this.target as V1.e_2).m(0)
            }
            8 -> {
                (this.target as V6.k_2).h()
            }
            9 -> {
                val apiClient = ((this.target as h5.b_2).B as V6.k_2).d
                // The disconnect reason names the client's runtime class, followed by the sign-out
                // message.
                apiClient.c(apiClient.javaClass.name + " disconnecting because it was signed out.")
            }
            10 -> {
                (this.target as V6.s_2).j.c(T6.b_2(4, null, null))
            }
            11 -> {
                throw NullPointerException()
            }
            12 -> {
                val view = (this.target as TextInputLayout).C.G
                // Jumping drawables to their current state after the click skips any state-change
                // animation the click would start.
                view.performClick()
                view.jumpDrawablesToCurrentState()
            }
            13 -> {
                val binding = this.target as W1.e_2
                // This locks on the runnable itself rather than on binding while it clears d.
                synchronized(this) {
                    binding.d = false
                }
                // Empties the shared queue l and discards every polled entry.
                while (W1.e_2.l.poll() != null) {
                }
                // A detached root cannot be updated now. The listener m is removed first, so it is
                // registered only once, and then it is added again to wait for attachment.
                if (!binding.e.isAttachedToWindow) {
                    val root = binding.e
                    val listener = W1.e_2.m
                    root.removeOnAttachStateChangeListener(listener)
                    binding.e.addOnAttachStateChangeListener(listener)
                    return
                }
                binding.K0()
            }
            14 -> {
                val onboardingStep1Fragment = this.target as OnboardingStep1Fragment
                val carouselAdapter = onboardingStep1Fragment.carouselAdapter
                // An adapter that is missing or empty stops the carousel, because this runnable is
                // not reposted.
                if (carouselAdapter != null && carouselAdapter.items.size != 0) {
                    val currentItem =
                        (onboardingStep1Fragment.binding!!.viewPager.currentItem + 1) % onboardingStep1Fragment.carouselAdapter!!.items.size
                    val viewPager2 = onboardingStep1Fragment.binding!!.viewPager
                    // The page change is posted to the pager, and the next tick is scheduled 3500
                    // ms later on the fragment's handler.
                    viewPager2.post(UiCallbackRunnable(currentItem, 5, onboardingStep1Fragment))
                    onboardingStep1Fragment.handler.postDelayed(this, 3500)
                }
            }
            15 -> {
                val onboardingStep2Fragment = this.target as OnboardingStep2Fragment
                val onboardingAdapter = onboardingStep2Fragment.articlesAdapter
                // A missing adapter stops the loop. An empty adapter keeps it ticking every 2500
                // ms without changing pages.
                if (onboardingAdapter != null) {
                    val itemCount = onboardingAdapter.items.size
                    if (itemCount > 0) {
                        val viewPager2 = onboardingStep2Fragment.binding!!.newsViewPager
                        // With 4 items on page 3, the next page is (3+1) % 4 = 0.
                        viewPager2.setCurrentItem((viewPager2.currentItem + 1) % itemCount)
                    }
                    onboardingStep2Fragment.handler.postDelayed(this, 2500)
                }
            }
            16 -> {
                val viewPager: androidx.viewpager.widget.l_2 = this.target as AppIntroViewPager
                // Resets the scroll state to 0 before populate() lays the pages out again.
                viewPager.setScrollState(0)
                viewPager.populate()
            }
            17 -> {
                Log.i("LicenseChecker", "Check timed out.")
                val licenseTask = this.target as b8.c_2
                // On timeout, e.b and then b8.d_2.a are both called with the same task value c, in
                // that order.
                licenseTask.e.b(licenseTask.c)
                b8.d_2.a(licenseTask.e, licenseTask.c)
            }
            18 -> {
                val reminderStep = this.target as b9.m_2
                if (reminderStep.a()) {
                    val metadata = reminderStep.o.b()
                    val currentTimeMillis = System.currentTimeMillis()
                    // When the current time is still before metadata.b, h() is called. Otherwise,
                    // fresh id and token tasks are fetched.
                    if (Date(currentTimeMillis).before(metadata.b)) {
                        reminderStep.h()
                    } else {
                        val installations = reminderStep.i as R8.d_2
                        val idTask = installations.e()
                        val tokenTask = installations.d()
                        // The two tasks are combined, so the continuation runs only after both
                        // finish. Its result is then watched by TaskResultListener type 16, and
                        // both run on executor f.
                        val combinedTask = G0.c_2.X(idTask, tokenTask)
                        val continuation = TaskPairContinuation(reminderStep, idTask, tokenTask, 6)
                        val executor = reminderStep.f
                        val connectionTask = combinedTask.g(executor, continuation)
                        G0.c_2.X(connectionTask).f(executor, TaskResultListener(16, reminderStep, connectionTask))
                    }
                }
            }
            19 -> {
                val traceComponent = this.target as K9.a
                traceComponent.setText(traceComponent.getText())
            }
            20 -> {
                (this.target as e3.k_2).d()
            }
            21 -> {
                // Fades the target out. State 1 cancels the running animator first, state 2 starts
                // the fade directly, and any other state returns without change.
                val channel = this.target as e4.k_2
                val i = channel.A
                val timer = channel.z
                if (i == 1) {
                    timer.cancel()
                } else if (i != 2) {
                    return
                }
                channel.A = 3
                // The animation starts from the current animated value and runs to 0 over 500 ms,
                // with the state set to 3 first.
                timer.setFloatValues(timer.animatedValue as Float, 0.0f)
                timer.setDuration(500)
                timer.start()
            }
            22 -> {
                (this.target as StaggeredGridLayoutManager).D0()
            }
            23 -> {
                // Runs queued tasks until none is ready
                while (true) {
                    val taskRunner = this.target as ec.e_2
                    val task = synchronized(taskRunner) {
                        taskRunner.c()
                    } ?: return
                    val queue = task.c!!
                    // Timing is captured only when FINE logging is on. -1 marks the start time as
                    // unused.
                    val isLoggable = ec.e_2.j.isLoggable(Level.FINE)
                    val startNanos: Long
                    if (isLoggable) {
                        startNanos = System.nanoTime()
                        android.support.v4.media.session.b_2.j(task, queue, "starting")
                    } else {
                        startNanos = -1L
                    }
                    try {
                        ec.e_2.a(taskRunner, task)
                    } catch (e: Throwable) {
                        try {
                            (taskRunner.a.B as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (isLoggable) {
                                android.support.v4.media.session.b_2.j(
                                    task,
                                    queue,
                                    "failed a run in " + android.support.v4.media.session.b_2.s(System.nanoTime() - startNanos)
                                )
                            }
                        }
                    }
                    if (isLoggable) {
                        android.support.v4.media.session.b_2.j(
                            task,
                            queue,
                            "finished run in " + android.support.v4.media.session.b_2.s(System.nanoTime() - startNanos)
                        )
                    }
                }
            }
            24 -> {
                val tracker = this.target as f4.c_2
                // The read lock is held across every check and read below. The finally block
                // releases it on every path, including the early returns.
                val lock = tracker.c.h.readLock()
                var invalidatedTables: HashSet<Int>? = null
                try {
                    lock.lock()
                    if (!tracker.a()) {
                        return
                    }
                    // The flag d is cleared atomically, so only one run acts on a given set
                    // request. A run that finds it already false does nothing.
                    if (!tracker.d.compareAndSet(true, false)) {
                        return
                    }
                    // An open transaction on the connection skips this run, so the log is not read
                    // in the middle of someone else's transaction.
                    if ((tracker.c.c.J().B as SQLiteDatabase).inTransaction()) {
                        return
                    }
                    val roomDatabase = tracker.c
                    // When f is set, the log read is wrapped in b(), l() and h() on the writable
                    // database, and the finally block guarantees that h() runs.
                    if (roomDatabase.f) {
                        val writableDatabase = roomDatabase.c.J()
                        writableDatabase.b()
                        try {
                            invalidatedTables = readInvalidatedTables()
                            writableDatabase.l()
                        } finally {
                            writableDatabase.h()
                        }
                    } else {
                        invalidatedTables = readInvalidatedTables()
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                } finally {
                    lock.unlock()
                }
                val tables = invalidatedTables
                // Observers in h are checked only when at least one table was invalidated, and the
                // lock on h guards the iteration.
                if (tables != null && !tables.isEmpty()) {
                    synchronized(tracker.h) {
                        val iterator = tracker.h.iterator() as v.b_2
                        if (iterator.hasNext()) {
                            (iterator.next() as Map.Entry<*, *>).value as f4.b_2
                            throw NullPointerException()
                        }
                    }
                }
            }
            25 -> {
                val appSetIdStore = this.target as g7.e_2
                // -1 is the default when no last-used time is stored, and it means the ID never
                // expires.
                val lastUsedTime = g7.e_2.U0(appSetIdStore.B as Context).getLong("app_set_id_last_used_time", -1L)

                // The app set ID expires 390 days after it was last used
                val expirationTime = if (lastUsedTime != -1L) {
                    lastUsedTime + 33696000000L
                } else -1L

                // For example, a last use at time 0 expires at 33,696,000,000 ms. Only a current
                // time past that clears both stored values.
                if (expirationTime != -1L && System.currentTimeMillis() > expirationTime) {
                    val context = appSetIdStore.B as Context
                    // commit() writes synchronously and returns false on failure. Each removal is
                    // checked on its own, so one failed removal does not skip the other.
                    if (!g7.e_2.U0(context).edit().remove("app_set_id").commit()) {
                        val packageName = context.packageName.toString()
                        Log.e("AppSet", "Failed to clear app set ID generated for App $packageName")
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit()
                            .remove("app_set_id_last_used_time").commit()
                    ) {
                        val packageName = context.packageName.toString()
                        Log.e("AppSet", "Failed to clear app set ID last used time for App $packageName")
                    }
                }
            }
            26 -> {
                // The context comes from a weak reference and can be null. It is handed to the
                // main thread as is, inside CallbackRunnable type 20.
                val context = (this.target as ha.b_2).a.get() as Context?
                val mainLooper = Looper.getMainLooper()
                Handler(mainLooper).post(CallbackRunnable(20, this, context, false))
            }
            27 -> {
                val actionBar = this.target as n.G_2
                val callback = actionBar.b
                val menu = actionBar.s()
                val menuBuilder = menu as? s.l_2
                menuBuilder?.w()
                // Menu updates are wrapped in w() and v(), and the finally block makes v() run
                // even if a callback throws.
                try {
                    menu.clear()
                    // The menu ends up empty unless both the create and the prepare callbacks
                    // return true.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    menuBuilder?.v()
                }
            }
            28 -> {
                (this.target as app.measurement.shim.U_2).a.F()
            }
            else -> {
                val backgroundTask = this.target as o7.i1_2
                val activityTracker = backgroundTask.C
                (activityTracker.B as o7.f1_2).d1()
                val service = activityTracker.B as o7.f1_2
                // Logs the backgrounding, sets U to true, and sets E on the service before the
                // session calls below.
                service.l().N.d("Application going to the background")
                service.b1().U.a(true)
                service.d1()
                service.E = true
                val measurement = service.B as o7.j0_2
                // Session handling is skipped when q1() is true. Otherwise, the flag P0 decides
                // the order: with it set, session.d runs before C.a(), and without it, after.
                if (!measurement.G.q1()) {
                    val flag = measurement.G.o1(null, o7.v_2.P0)
                    val timestamp = backgroundTask.B
                    val session = service.G
                    if (flag) {
                        session.d(timestamp, false, false)
                        (session.C as o7.k1_2).a()
                    } else {
                        (session.C as o7.k1_2).a()
                        session.d(timestamp, false, false)
                    }
                }
                val logger = service.l()
                val backgroundedAt = backgroundTask.A
                logger.M.c(backgroundedAt, "Application backgrounded at: timestamp_millis")
                val config = measurement.G
                val flagKey = o7.v_2.d1
                if (config.o1(null, flagKey)) {
                    val worker = service.e1()
                    worker.d1()
                    worker.h1()
                    val workerMeasurement = worker.B as o7.j0_2
                    if (workerMeasurement.G.o1(null, flagKey)) {
                        val client = n.F_2.C(workerMeasurement)
                        // The request is sent when t1() is false, or when i2() is at least 242600.
                        // Otherwise nothing is sent.
                        if (!client.t1() || client.c1().i2() >= 242600) {
                            val serviceClient = n.F_2.C(workerMeasurement)
                            val data = serviceClient.w1(true)
                            serviceClient.k1(app.measurement.shim.Z0_2(serviceClient, data, 2))
                        }
                    }
                }
            }
        }
    }
}
