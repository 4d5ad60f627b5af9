/*
 * Runs one of many deferred actions, chosen by kind, against a target and a payload fixed at
 * construction, so one Runnable class can be posted to handlers or executors from many unrelated
 * call sites. Each branch casts target and payload to the types its kind expects, so a mismatched
 * pair fails with a ClassCastException only when run() executes, not when the object is built.
 * Kinds 0 through 28 are matched explicitly, and every other value falls to the final branch. The
 * class holds no state beyond its three constructor values; playback, scan and upload branches
 * read and change fields on the target they are given.
 */
package app.dispatch2

import app.audio.EventTask
import app.audio.Renderer
import app.audio.ScanSettings
import app.blur.BlurOptions
import app.blur.BlurTask
import app.callbacks.IndexedCallback
import app.completion.CompletionSource
import app.databinding.RecyclerBase
import app.detection.DeviceClassifier.groups
import app.detection.DeviceClassifier.isDorviTor
import app.detection.DeviceClassifier.isFindMyCategory
import app.detection.DeviceClassifier.isTag
import app.detection.DeviceClassifier.isTile
import app.events.EventDispatcher
import app.extractor.SeekMap
import app.extractor.UnseekableSeekMap
import app.flow.AnalyticsContext
import app.flow.ArrayTimeline
import app.flow.Counters
import app.flow.LoadEntitlementAction
import app.flow.PlayerException
import app.flow.PlayerListener
import app.flow.Preferences
import app.haptics.VibrationEffects
import app.hls.HlsSource
import app.hls.PlaylistRequest
import app.hls.SampleStreamWrapper
import app.listeners.IndexedEvent
import app.map.MapView
import app.media.Timeline
import app.playback.DispatcherProvider
import app.playlist.PlaylistBundle
import app.priority.Priority
import app.reports.ConfigLoader
import app.settings.proto.ScanSettings2
import app.source.MediaPeriod
import app.source.PeriodId
import app.state.TimeListener
import app.tasks.IndexedRunnable
import app.transport.TransportContext
import app.transport.TransportRuntime
import app.util.Assertions
import app.util.StateSource
import app.work.IntentHandler
import app.work.ResultSource
import com.adapty.ui.AdaptyUI
import com.adapty.ui.internal.cache.CacheCleanupService
import com.adapty.ui.internal.utils.UtilsKt
import com.adapty.utils.AdaptyLogLevel
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.`ViewIndexer$schedule$indexingTask$1`
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.View
import androidx.glance.appwidget.protobuf.j0_2
import androidx.media3.ui.PlayerView
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import org.osmdroid.util.a

/**
 * kind selects the branch in run(); target and payload are untyped and nullable because their real
 * types differ per kind, and each branch decides whether null is allowed for it.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            // Forwards a typeface, which may be null, to the PlanDetails fragment;
            // UiCallbackRunnable kind 0 delivers the matching failure with a reason code instead.
            0 -> {
                val fragment = target as PlanDetails
                val typeface = payload as Typeface?
                fragment.onFontRetrieved(typeface)
            }
            1 -> {
                val loader = target as ConfigLoader
                try {
                    val transport = loader.transport
                    val priority = Priority.HIGHEST
                    // The loader's transport context is given HIGHEST priority before the runtime
                    // uploader is asked to upload it.
                    val context = (transport.transportContext as TransportContext).withPriority(priority)
                    TransportRuntime.instance().uploader.upload(context, 1)
                } catch (e: Exception) {
                    // Upload failures are ignored; the latch is released either way.
                }
                (payload as CountDownLatch).countDown()
            }
            // Passing false to jobFinished tells the job scheduler that this job does not need to
            // be rescheduled.
            2 -> {
                val service = target as JobInfoSchedulerService
                val params = payload as JobParameters?
                service.jobFinished(params, false)
            }
            3 -> {
                val map = target as MapView
                // The zoom is skipped when the map is detached or has zero width or height, so it
                // is only requested on a view that is attached and has a size.
                if (map.isAttachedToWindow && map.width != 0 && map.height != 0) {
                    val nv = payload as a
                    map.zoomTo(nv, false, 60)
                }
            }
            4 -> {
                // The state source is read when the runnable runs, not when it was posted, so the
                // listener gets the value current at delivery time.
                val current = (target as StateSource).currentValue()
                val listener = payload as TimeListener
                listener.onChanged(current)
            }
            5 -> {
                val context = target as AnalyticsContext
                val update = payload as DispatcherProvider
                // Acknowledgements are counted down per update, and nothing below applies until
                // the count reaches zero; for example, 3 pending minus an update carrying 2 leaves
                // 1, so this update only records its discontinuity.
                context.pendingOperationAcks -= update.operationAcks
                // The discontinuity flag stays set across updates until it is applied, while the
                // reason is overwritten by each later update that has one.
                if (update.hasDiscontinuity) {
                    context.pendingDiscontinuityReason = update.discontinuityReason
                    context.pendingDiscontinuity = true
                }
                if (context.pendingOperationAcks == 0) {
                    val newTimeline = (update.playbackInfo as LoadEntitlementAction).timeline
                    // Going from a non-empty timeline to an empty one resets the masking window to
                    // -1 and its position to 0, so no stale window index outlives the content.
                    if (!context.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        context.maskingWindowIndex = -1
                        context.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        // The new timeline's child timelines are handed to the source holders by
                        // index, and the state check requires exactly one child per holder.
                        val list = Arrays.asList(*(newTimeline as ArrayTimeline).timelines)
                        Assertions.checkState(list.size == context.sourceHolders.size)
                        for (i in list.indices) {
                            context.sourceHolders[i].timeline = list[i] as Timeline
                        }
                    }
                    // positionUs starts at the same sentinel that case 17 compares durations
                    // against, and keeps it unless a real position discontinuity is found below.
                    var positionUs = -9223372036854775807L
                    var positionDiscontinuity = false
                    if (context.pendingDiscontinuity) {
                        // A position discontinuity counts only when the period id changed or the
                        // content position differs from the current start position.
                        positionDiscontinuity = (update.playbackInfo as LoadEntitlementAction).periodId != context.playbackInfo.periodId || (update.playbackInfo as LoadEntitlementAction).contentPositionUs != context.playbackInfo.startPositionUs
                        if (positionDiscontinuity) {
                            // For an empty timeline or an ad period the content position is used
                            // as is; otherwise periodByUid first fills context.period, and its
                            // window offset is added, e.g. 2,000,000 us content plus a 500,000 us
                            // offset gives 2,500,000 us.
                            positionUs = if (newTimeline.isEmpty() || (update.playbackInfo as LoadEntitlementAction).periodId.isAd()) {
                                (update.playbackInfo as LoadEntitlementAction).contentPositionUs
                            } else {
                                val backwardTransaction = update.playbackInfo as LoadEntitlementAction
                                newTimeline.periodByUid(backwardTransaction.periodId.uid, context.period)
                                backwardTransaction.contentPositionUs + context.period.windowOffsetUs
                            }
                        }
                    }
                    // The pending flag is cleared before the update is applied, so the next batch
                    // of acknowledgements starts without a discontinuity.
                    context.pendingDiscontinuity = false
                    context.defaultRatio1(update.playbackInfo as LoadEntitlementAction, 1, positionDiscontinuity, context.pendingDiscontinuityReason, positionUs, -1, false)
                }
            }
            // Delivers a message to its target on this thread; markAsProcessed(true) runs in the
            // finally block, so the message is marked even when handleMessage throws.
            6 -> {
                val event = payload as Preferences
                try {
                    synchronized(event) {}
                    try {
                        event.target.handleMessage(event.type, event.payload)
                    } finally {
                        event.markAsProcessed(true)
                    }
                } catch (e: PlayerException) {
                    // A PlayerException is logged and rethrown wrapped in a RuntimeException,
                    // while other exceptions pass through the finally block unchanged.
                    Assertions.warn("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            7 -> {
                PlayerView.a(target as PlayerView, payload as Bitmap?)
            }
            // Sends analytics event 1013 stamped with the event time of the period the collector's
            // tracker is currently reading.
            8 -> {
                val dispatcher = target as EventDispatcher
                val counters = payload as Counters
                synchronized(counters) {}
                val listener = dispatcher.listener as PlayerListener
                val event = 1013
                val analytics = listener.player.analyticsCollector
                analytics.send(analytics.eventTimeFor(analytics.periodTracker.readingPeriodId as PeriodId), event, IndexedEvent(19))
            }
            9 -> {
                val settings = payload as ScanSettings?
                val dispatcher = ((target as ScanSettings2).owner as Renderer).eventDispatcher
                // With no handler, the EventTask is never created or posted, so the settings,
                // which may be null, are dropped.
                val handler = dispatcher.handler as Handler?
                handler?.post(EventTask(dispatcher, settings, 2))
            }
            10 -> {
                val callback = (target as SampleStreamWrapper).callback
                // The request's playlist URL is used to find its bundle in the tracker, which is
                // then reloaded with true; the cast requires a bundle to be registered for that
                // URL.
                val request = payload as PlaylistRequest
                ((callback.owner as HlsSource).playlistTracker.playlistBundles.get(request.playlistUrl) as PlaylistBundle).reload(true)
            }
            11 -> {
                (target as PlaylistBundle).loadPending = false
                (target as PlaylistBundle).loadPlaylist(payload as Uri?)
            }
            12 -> {
                val fragment = target as OnboardingModernScanFragment
                // Scan results are ignored while the scan is paused, and results without an
                // address change nothing, not even the stats.
                if (!fragment.scanPaused) {
                    val bluetoothLeDevice = payload as BluetoothLeDevice
                    val address = bluetoothLeDevice.address
                    if (address != null) {
                        // alertedDevices limits feedback to the first sighting of each address:
                        // foundCount rises and a haptic tick plays once per address, however often
                        // it is seen.
                        val isNew = fragment.alertedDevices.add(address)
                        if (isNew) {
                            fragment.foundCount++
                            try {
                                // From Android S the vibrator comes from VibratorManager; from O a
                                // VibrationEffect tick is played, and older releases get a plain
                                // 30 ms vibration.
                                val vibrator: Vibrator? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                    (fragment.requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                                } else {
                                    @Suppress("DEPRECATION")
                                    fragment.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                }
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    vibrator!!.vibrate(VibrationEffects.tick())
                                } else {
                                    @Suppress("DEPRECATION")
                                    vibrator!!.vibrate(30)
                                }
                            } catch (e: Exception) {
                                // Haptic failures are only logged, so device counting and the
                                // stats update below still run.
                                Log.d("OnboardingModernScan", "Haptic feedback failed: ${e.message}")
                            }
                        }
                        // Checks run in a fixed order (groups, Find My category, tag, isDorviTor,
                        // tile) and the first match wins; only a groups match also raises
                        // nearbyCount.
                        if (groups(bluetoothLeDevice, false)) {
                            // A matched address joins discoveredDevices once and leaves
                            // trackedDevices, so a device first seen unmatched and later matched
                            // moves between the sets without progress being lowered.
                            val isNew2 = fragment.discoveredDevices.add(address)
                            if (isNew2) {
                                fragment.detectedCount++
                                fragment.nearbyCount++
                                fragment.trackedDevices.remove(address)
                            }
                        } else if (isFindMyCategory(bluetoothLeDevice)) {
                            val isNew2 = fragment.discoveredDevices.add(address)
                            if (isNew2) {
                                fragment.detectedCount++
                                fragment.trackedDevices.remove(address)
                            }
                        } else if (isTag(bluetoothLeDevice)) {
                            val isNew2 = fragment.discoveredDevices.add(address)
                            if (isNew2) {
                                fragment.detectedCount++
                                fragment.trackedDevices.remove(address)
                            }
                        } else if (isDorviTor(bluetoothLeDevice)) {
                            val isNew2 = fragment.discoveredDevices.add(address)
                            if (isNew2) {
                                fragment.detectedCount++
                                fragment.trackedDevices.remove(address)
                            }
                        } else if (isTile(bluetoothLeDevice)) {
                            val isNew2 = fragment.discoveredDevices.add(address)
                            if (isNew2) {
                                fragment.detectedCount++
                                fragment.trackedDevices.remove(address)
                            }
                        } else {
                            // An unmatched address raises progress only on its first sighting;
                            // seeing it three times adds 1.
                            val isNew2 = fragment.trackedDevices.add(address)
                            if (isNew2) {
                                fragment.progress++
                            }
                        }
                        // The stats are refreshed for every result that has an address, even when
                        // no set or counter changed.
                        fragment.updateStats()
                    }
                }
            }
            13 -> {
                val fragment = target as OnboardingStep4Fragment
                // The blur is only started while the fragment still has a binding.
                if (fragment.binding != null) {
                    val context = fragment.requireContext()
                    View(context).tag = "e"
                    // The blur uses radius 15 and sampling 4 and is sized to the footer frame's
                    // measured width and height at this moment.
                    val options = BlurOptions()
                    options.radius = 15
                    options.sampling = 4
                    val callback = payload as RecyclerBase
                    val wrapperFn = callback.footerFrame
                    val completionCallback = IndexedCallback(5, fragment, callback)
                    options.width = wrapperFn.measuredWidth
                    options.height = wrapperFn.measuredHeight
                    val task = BlurTask(wrapperFn, options, completionCallback)
                    // The blur task runs on BlurTask's shared executor, and its completion is
                    // delivered through an IndexedCallback holding the fragment and the payload.
                    val request = IndexedRunnable(26, task)
                    BlurTask.executor.execute(request)
                }
            }
            14 -> {
                val fragment = target as OnboardingStep4Fragment
                // Results are ignored while scanning; otherwise every addressed device is recorded
                // in removedAddresses before it is classified.
                if (!fragment.isScanning) {
                    val bluetoothLeDevice = payload as BluetoothLeDevice
                    val address = bluetoothLeDevice.address
                    if (address != null) {
                        fragment.removedAddresses.add(address)
                        // Uses the same first-match classification order as case 12: a match joins
                        // seenDevices once, raising retryCount and leaving pendingAddresses, while
                        // a non-match is added to pendingAddresses.
                        if (groups(bluetoothLeDevice, false)) {
                            val isNew = fragment.seenDevices.add(address)
                            if (isNew) {
                                fragment.retryCount++
                                fragment.pendingAddresses.remove(address)
                            }
                        } else if (isFindMyCategory(bluetoothLeDevice)) {
                            val isNew = fragment.seenDevices.add(address)
                            if (isNew) {
                                fragment.retryCount++
                                fragment.pendingAddresses.remove(address)
                            }
                        } else if (isTag(bluetoothLeDevice)) {
                            val isNew = fragment.seenDevices.add(address)
                            if (isNew) {
                                fragment.retryCount++
                                fragment.pendingAddresses.remove(address)
                            }
                        } else if (isDorviTor(bluetoothLeDevice)) {
                            val isNew = fragment.seenDevices.add(address)
                            if (isNew) {
                                fragment.retryCount++
                                fragment.pendingAddresses.remove(address)
                            }
                        } else if (isTile(bluetoothLeDevice)) {
                            val isNew = fragment.seenDevices.add(address)
                            if (isNew) {
                                fragment.retryCount++
                                fragment.pendingAddresses.remove(address)
                            }
                        } else {
                            fragment.pendingAddresses.add(address)
                        }
                        val binding = fragment.binding
                        if (binding != null) {
                            val detectedAddress = bluetoothLeDevice.address
                            if (detectedAddress != null) {
                                val scanning = fragment.isScanning
                                val h = fragment.mainHandler
                                val runnable = fragment.showNextRunnable
                                val queue = fragment.pendingDevices
                                if (scanning) {
                                    queue.clear()
                                    h.removeCallbacks(runnable)
                                    fragment.isShowingDevice = false
                                } else {
                                    // An address already in the device list or already queued ends
                                    // run() early, so each device is queued for display at most
                                    // once.
                                    val seen = fragment.deviceList
                                    val listHasDevices = seen != null && !seen.isEmpty()
                                    if (listHasDevices) {
                                        for (item in seen!!) {
                                            if (item.device.address == detectedAddress) return
                                        }
                                    }
                                    val queueNotEmpty = queue == null || !queue.isEmpty()
                                    if (queueNotEmpty) {
                                        for (item in queue) {
                                            if (item.device.address == detectedAddress) return
                                        }
                                    }
                                    // Builds a new list item for the device, sets its detected
                                    // category and appends it to the pending display queue.
                                    val item = LeDeviceItem(bluetoothLeDevice)
                                    item.detectedCategory = j0_2.s(bluetoothLeDevice).A
                                    queue.add(item)
                                    // Only one device is shown at a time; if none is showing, a
                                    // pending show is cancelled and the next one is scheduled.
                                    if (!fragment.isShowingDevice) {
                                        fragment.isShowingDevice = true
                                        h.removeCallbacks(runnable)
                                        val now = SystemClock.elapsedRealtime()
                                        val lastShow = fragment.lastVibrateTime
                                        val timeSinceLast = now - lastShow
                                        // The remaining wait is showDelayMs minus the time since
                                        // lastVibrateTime: with 1500 ms and a gap of 1000 ms the
                                        // runnable is posted after 500 ms, while a 2000 ms gap, a
                                        // zero delay or no earlier time shows the device at once.
                                        val delay = fragment.showDelayMs - timeSinceLast
                                        val dVal = if (lastShow != 0L && delay >= 0) delay else 0L
                                        if (dVal == 0L) {
                                            fragment.showNextDevice()
                                        } else {
                                            h.postDelayed(runnable, dVal)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            15 -> {
                (target as IntentHandler).handle(payload as Intent?)
            }
            16 -> {
                // Computes the result on this thread and settles the completion source either way,
                // with a value on success or with the caught Exception on its task.
                val callback = payload as CompletionSource
                val source = target as ResultSource
                try {
                    val response = source.compute()
                    callback.setResult(response)
                } catch (e: Exception) {
                    callback.task.setException(e)
                }
            }
            17 -> {
                val player = target as MediaPeriod
                val timeline = payload as SeekMap?
                player.seekMap = if (player.headers == null) timeline else UnseekableSeekMap(-9223372036854775807L)
                val i = timeline!!.durationUs()
                player.durationUs = i
                // The source is treated as live only when its length is unknown and the map
                // reports the sentinel duration, which also sets dataType to 7 instead of 1.
                val isStreaming = !player.lengthKnown && timeline.durationUs() == -9223372036854775807L
                player.isLive = isStreaming
                player.dataType = if (isStreaming) 7 else 1
                // A prepared period reports the new duration, the given map's seekability and the
                // live flag to its listener; an unprepared one tries to finish preparing.
                if (player.prepared) {
                    val position = player.durationUs
                    val duration = timeline.isSeekable()
                    val isLive = player.isLive
                    player.listener.onSourceInfoRefreshed(position, duration, isLive)
                } else {
                    player.maybeFinishPrepare()
                }
            }
            // From here on, each branch only unpacks its two values and passes them to a static
            // helper of the named library class, where the behaviour lives.
            18 -> {
                val service = target as CacheCleanupService
                val config = payload as AdaptyUI.MediaCacheConfiguration?
                CacheCleanupService.b(service, config)
            }
            19 -> {
                val level = target as AdaptyLogLevel
                val method = payload as () -> Unit?
                UtilsKt.a(level, method)
            }
            20 -> {
                val callback = payload as AccessToken.AccessTokenRefreshCallback?
                AccessTokenManager.c(target as AccessTokenManager, callback)
            }
            21 -> {
                FacebookSdk.d(target as Context, payload as String?)
            }
            22 -> {
                GraphRequest.Companion.a(target as ArrayList<*>, payload as GraphRequestBatch)
            }
            23 -> {
                val progressOutputStream = payload as ProgressOutputStream?
                ProgressOutputStream.b(target as GraphRequestBatch.OnProgressCallback, progressOutputStream)
            }
            24 -> {
                val identifier = target as AccessTokenAppIdPair
                val eventType = payload as AppEvent
                AppEventQueue.d(identifier, eventType)
            }
            25 -> {
                val identifier = target as AccessTokenAppIdPair
                val state = payload as SessionEventsState
                AppEventQueue.a(identifier, state)
            }
            26 -> {
                AppEventsLoggerImpl.Companion.b(
                    target as Context,
                    payload as AppEventsLoggerImpl?,
                )
            }
            27 -> {
                val pixelCopyFnFactory = target as String
                // The payload Bundle is passed first and the String target second, the reverse of
                // the constructor order.
                val fn = payload as Bundle?
                CodelessLoggingEventListener.a(fn, pixelCopyFnFactory)
            }
            28 -> {
                ViewIndexer.b(target as ViewIndexer, payload as `ViewIndexer$schedule$indexingTask$1`?)
            }
            else -> {
                // Any kind not matched above, including negative values and values above 28, lands
                // here and must carry a String target and a ViewIndexer payload.
                ViewIndexer.a(target as String, payload as ViewIndexer)
            }
        }
    }
}
