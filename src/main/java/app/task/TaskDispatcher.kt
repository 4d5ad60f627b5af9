/*
 * One class serves many unrelated callbacks, choosing behaviour by the integer taskId given at
 * construction and casting the stored target to whatever type that branch expects. Each callback
 * switches on taskId: database tasks clean up, report on or reschedule stored events, player
 * callbacks push values into listeners, activity results resume permission flows, and inset
 * callbacks pad views. The HTTP method posts a gzip JSON batch and folds every outcome into a
 * SendResponse, and the IME method turns committed content into a receive-content payload. A
 * taskId paired with the wrong target fails at the cast with ClassCastException.
 */
package app.task

import activityresult.ActivityResultInfo
import activityresult.RequestCallbacks
import analytics.PlaybackEventTime
import analytics.PlaybackMetricsListener
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import callbacks.ActivityCallbacksBase
import cctmodel.BatchResponse
import cctmodel.LogBatch
import com.valrivio.dorvitor.detector.ui.home.HomeFragment
import com.valrivio.dorvitor.detector.ui.main.smartglasses.SmartGlassesScanActivity
import com.valrivio.dorvitor.detector.ui.main.wifi.WifiScanActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingIntentFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanPlanFragment
import components.ViewModelComponentHolder
import dispatch.SendableItem
import encoding.EncodeFailureException
import errors.ListErrors
import eventmodel.EventRecord
import events.EventSink
import eventstore.LocalEventStore
import exo.DecoderCounterSet
import exo.PlayerComponentListener
import functions.IndexedFunction
import graphics.InsetValues
import health.DropReason
import health.HealthReport
import iconlayout.IconLayout
import inputcontent.InputContentInfo
import inputimpl.InputContentSource
import insets.InsetsCallback
import insets.InsetsDispatcher
import json.JsonEncoderConfig
import json.JsonEncoderContext
import listeners.TaskListener
import logging.TransportLog
import metrics.MetricsBuilder
import player.MediaInfo
import player.MetadataEntries
import player.PlayerError
import player.PlayerListener
import player.TrackSelectionSettings
import playerutil.ListenerEvent
import playerutil.ValueConsumer
import request.OutgoingRequest
import source.LoadEventDetails
import source.MediaLoadInfo
import storetasks.StoreAction
import synchronization.ContentListener
import text.CueList
import uploader.MetricsUploader
import uploader.StartupRescheduler
import viewcompat.AppComponent
import viewcompat.ViewCompatBuilder
import viewcompat.ViewCompatCompat
import viewcompat.ViewContentSupport
import viewcompat.WindowInsetsState
import viewutil.IconTooltips
import widget.EditableView
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Both fields are fixed for the instance's life, so an instance only works for the callbacks whose
 * branch casts its target successfully.
 */
class TaskDispatcher(@JvmField val taskId: Int, @JvmField val target: Any?) : ActivityCallbacksBase, ValueConsumer<Any?>, ContentListener<Any?>, AppComponent, ListenerEvent<Any?>, RequestCallbacks<Any?>, TaskListener<Any?, Any?> {

    // Load-error callback: only the media load data is kept.
    constructor(eventTime: PlaybackEventTime?, loadEvent: LoadEventDetails?, mediaLoad: MediaLoadInfo?, error: IOException?, wasCanceled: Boolean) : this(20, mediaLoad)

    /**
     * eventTime is discarded; only target and taskId are kept, in the reverse order of the primary
     * constructor's parameters.
     */
    constructor(eventTime: PlaybackEventTime?, target: Any?, taskId: Int) : this(taskId, target)

    /**
     * Gives the icon button the layout's long-click listener again, along with a tooltip taken
     * from the button's content description.
     */
    override fun restoreClickListener() { val v = target as IconLayout; val d=v.longClickListener; val c=v.iconButton; IconTooltips.applyLongClickTooltip(c,d,c.getContentDescription()) }
    /**
     * The target must be an EventSink and every value passed in must be an EventRecord.
     */
    override fun accept(o: Any?) { (target as EventSink).onEvent(o as EventRecord) }
    override fun apply(o: Any?): Any? = o

    // Posts the gzip-compressed batch; redirects, failures and the server's wait hint end up in the response.
    @Throws(IOException::class)
    fun sendRequest(request: OutgoingRequest): SendResponse {
        // The target must be the transport backend, which supplies the read timeout and the
        // encoder configuration used below.
        val d = target as TransportBackend
        // Info-level lines (priority 4) are written only when the tag allows them; the same check
        // is repeated for the status code.
        val TAG="CctTransportBackend"; val s=TransportLog.tag(TAG); val l=Log.isLoggable(s,4)
        val u = request.url as URL
        if (l) Log.i(s, java.lang.String.format("Making request to: %s", u))
        val c = u.openConnection() as HttpURLConnection
        c.setConnectTimeout(30000); c.setReadTimeout(d.readTimeout); c.setDoOutput(true)
        // Redirects are not followed automatically, so a 301, 302 or 307 reaches the caller with
        // its Location instead.
        c.setInstanceFollowRedirects(false); c.setRequestMethod("POST")
        c.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        c.setRequestProperty("Content-Encoding", "gzip")
        c.setRequestProperty("Content-Type",  "application/json")
        c.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a non-null key.
        val ak = request.apiKey as String?; if (ak != null) c.setRequestProperty("X-Goog-Api-Key", ak)

        // No failure while connecting or writing escapes: ConnectException and
        // UnknownHostException become status 500, encoding and other IOExceptions become 400, each
        // with no redirect and zero wait.
        try {
            // Closing the gzip stream through use writes its trailer, and the connection stream is
            // closed too, before the response code is read.
            val o=c.outputStream; o.use{GZIPOutputStream(it).use{gos->
                val aa=d.dataEncoder
                val ll=request.body as LogBatch
                val w= BufferedWriter(OutputStreamWriter(gos))
                val dd=aa.config as JsonEncoderConfig
                // JSON is written through the gzip writer using the backend's object, value and
                // fallback encoders and its null-value flag.
                val eee= JsonEncoderContext(w,dd.objectEncoders,dd.valueEncoders,dd.fallbackEncoder,dd.ignoreNullValues)
                // finish completes the JSON document, and the flush pushes buffered characters
                // into the gzip stream before it is closed.
                eee.encodeObject(ll); eee.finish(); eee.jsonWriter.flush()
            }}
        } catch(e: ConnectException) { TransportLog.error(TAG,"Couldn't open connection, returning with 500",e); return SendResponse(500,null,0L)
        } catch(e: UnknownHostException) { TransportLog.error(TAG,"Couldn't open connection, returning with 500",e); return SendResponse(500,null,0L)
        } catch(e: EncodeFailureException) { TransportLog.error(TAG,"Couldn't encode request, returning with 400",e); return SendResponse(400,null,0L)
        } catch(e: IOException) { TransportLog.error(TAG,"Couldn't encode request, returning with 400",e); return SendResponse(400,null,0L) }

        // Unlike the writing phase, IOExceptions from reading the response are not caught and
        // propagate to the caller.
        val cc=c.responseCode
        val s2=TransportLog.tag(TAG); if(Log.isLoggable(s2,4)) Log.i(s2, java.lang.String.format("Status Code: %d", cc))
        TransportLog.debug(TAG,"Content-Type: %s",c.getHeaderField("Content-Type"))
        TransportLog.debug(TAG,"Content-Encoding: %s",c.getHeaderField("Content-Encoding"))

        // Example: a 307 whose Location is a URL u becomes SendResponse(307, URL(u), 0).
        if(cc==302||cc==301||cc==307) {
            val h=c.getHeaderField("Location")
            return SendResponse(cc, URL(h), 0L)
        }
        // Any other non-200 status, such as 404 or 503, returns that code with no redirect and
        // zero wait.
        if(cc!=200) return SendResponse(cc,null,0L)
        val inp=c.inputStream
        // The body is gunzipped only when the response labels itself gzip; otherwise it is parsed
        // as sent.
        return inp.use { ii-> val inStream = if("gzip"==c.getHeaderField("Content-Encoding")) GZIPInputStream(ii) else ii
            // The inner return leaves sendRequest from inside both use blocks, closing both
            // streams, with the wait time parsed from the body.
            inStream.use { s3-> return SendResponse(cc,null,BatchResponse.fromJson(BufferedReader(InputStreamReader(s3))).nextRequestWaitMillis) } }
    }

    /**
     * Branches 4 to 6 mark their transaction successful only after every statement has run, so an
     * exception rolls all of it back in endTransaction; any other taskId loads items inside
     * runInTransaction and schedules each one through the work scheduler with arguments 1 and
     * false.
     */
    override fun runDatabaseTask(): Any? {
        when(taskId){
            // Clears every dropped-event counter and stamps the last metrics upload time from the
            // store clock, both in one transaction.
            6-> { val h=(target as MetricsUploader).eventStore as LocalEventStore; val db=h.openDatabase(); db.beginTransaction()
                try { db.compileStatement("DELETE FROM log_event_dropped").execute(); db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="+h.clock.getTime()).execute(); db.setTransactionSuccessful() } finally{db.endTransaction()}; return null }
            // Example: with the clock at 1,000,000 ms and a clean-up age of 600,000 ms, events
            // stamped before 400,000 ms expire.
            5-> { val h=target as LocalEventStore; val l=h.clock.getTime()-h.config.eventCleanUpAge; val db=h.openDatabase(); db.beginTransaction()
                // Expiring events are first counted per transport and recorded as MESSAGE_TOO_OLD
                // drops, then deleted; the number of deleted rows is returned.
                try { val a=arrayOf(l.toString()); db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", a).use{c->while(c.moveToNext())h.recordDroppedEvents(c.getInt(0), DropReason.MESSAGE_TOO_OLD, c.getString(1))}; val d=db.delete("events","timestamp_ms < ?",a); db.setTransactionSuccessful(); return d } finally{db.endTransaction()} }
            // The builder starts with no time window or global metrics, an empty source list and
            // an empty namespace before the dropped-event rows are read into it.
            4-> { val h=target as LocalEventStore; val t=MetricsBuilder(); t.timeWindow=null; t.sourceMetrics= ArrayList(); t.globalMetrics=null; t.appNamespace=""
                val m= HashMap<Any,Any>(); val db=h.openDatabase(); db.beginTransaction()
                try { val a=LocalEventStore.readCursor(db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",arrayOf()),StoreAction(h,m,t,3)) as HealthReport; db.setTransactionSuccessful(); return a } finally{db.endTransaction()} }
            else-> { val n=target as StartupRescheduler
                ((n.eventStore as LocalEventStore).runInTransaction(IndexedFunction(23)) as Iterable<SendableItem>).forEach{n.workScheduler.schedule(it,1,false)}; return null }
        }
    }

    /**
     * Returns true only when receiveContent returns null for the built payload.
     */
    fun commitContent(contentInfo: InputContentInfo, flags: Int, b: Bundle?): Boolean {
        val sdk=Build.VERSION.SDK_INT
        var opts=b
        // Only from SDK 25 and with flag bit 1 set is read permission requested first; if that
        // throws, the content is refused with false.
        if(sdk>=25&&(flags and 1)!=0){
            try{ (contentInfo.impl as InputContentSource).requestPermission() }catch(e:Exception){Log.w("InputConnectionCompat","Can't insert content from IME; requestPermission() failed",e);return false}
            val p=(contentInfo.impl as InputContentSource).getInputContentInfo() as android.os.Parcelable
            // The caller's bundle is copied instead of changed, or a new one is made when it is
            // null, before the content info is added.
            opts=if(opts==null) Bundle() else Bundle(opts)
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", p)
        }
        val h=contentInfo.impl as InputContentSource
        val clip= ClipData(h.getDescription(), ClipData.Item(h.getContentUri()))
        // From SDK 31 one builder type is used and below it the compat builder; both get the same
        // clip and source value 2.
        val aa: ViewCompatCompat=if(sdk>=31) ViewModelComponentHolder(clip,2) else ViewCompatBuilder().also{ it.clip=clip; it.source=2 }
        aa.setLinkUri(h.getLinkUri()); aa.setExtras(opts)
        return ViewContentSupport.receiveContent(target as EditableView, aa.build())==null
    }

    /**
     * Any other taskId, including 20 from the load-error constructor, stores the loaded media's
     * data type as the listener's ioErrorType.
     */
    override fun invoke(o: Any?) {
        when(taskId){
            // Adds to running totals: 3 dropped buffers on top of 10 already counted gives 13
            // dropped frames.
            19-> (o as PlaybackMetricsListener).also{ val e=target as DecoderCounterSet; it.droppedFrames+=e.droppedBufferCount; it.playedFrames+=e.renderedBufferCount}
            18-> (o as PlaybackMetricsListener).also{ it.pendingPlayerError=target as PlayerError}
            15-> (o as PlayerListener).onMetadata(target as MetadataEntries)
            14-> (o as PlayerListener).onMediaMetadataChanged((target as PlayerComponentListener).player.mediaMetadata)
            13-> (o as PlayerListener).onCues(target as CueList)
            12-> (o as PlayerListener).onTrackSelectionParametersChanged(target as TrackSelectionSettings)
            11-> (o as PlayerListener).onMediaMetadataChanged(target as MediaInfo)
            else-> (o as PlaybackMetricsListener).also{ it.ioErrorType=(target as MediaLoadInfo).dataType }
        }
    }

    override fun onActivityResult(o: Any?) {
        // For any other taskId the pending continuation is taken and cleared before resuming, so
        // it resumes at most once, with true only when resultCode is -1 (RESULT_OK).
        when(taskId){
            // The permission state is always refreshed; a scan starts only when granted while a
            // scan was pending, and the pending flag is cleared either way.
            23-> { val granted=o as Boolean; (target as WifiScanActivity).also{ a->a.wifiViewModel().refreshPermissionState(); if(granted&&a.startScanAfterPermission){a.startScanAfterPermission=false;a.wifiViewModel().startScan()};a.startScanAfterPermission=false } }
            // The result value is ignored; permissions are checked again on the activity, and the
            // scan starts only if they hold.
            22-> (target as SmartGlassesScanActivity).also{ a->val r=a.hasScanPermissions()
                a.scanViewModel().setPermissionGranted(r); if(r) a.scanViewModel().startScan() }
            // An empty result map also counts as granted, and pendingPermissionRequest ends up
            // false on every path.
            17-> (target as HomeFragment).also { hf -> val res = o as Map<*,*>
                // Only continue when every requested permission was granted.
                if(res.values.isEmpty()||run{var a=true;for(v in res.values)if(!(v as Boolean)){a=false;break};a}){
                    // Example: {a=true, b=false} skips this block, while {} or all-true values
                    // enter it, but only if a request was pending.
                    if(hf.pendingPermissionRequest){hf.pendingPermissionRequest=false;hf.updatePermissionViews();val hv=hf.homeViewModel;hv.startScan(hf.requireActivity());hf.applyScanMode(hf.scanMode);hf.observeScanState();hf.observeDevices()}
                }; hf.pendingPermissionRequest=false }
            else-> { val a=o as ActivityResultInfo; (target as OnboardingModernScanFragment).also { f->val c=f.permissionContinuation;f.permissionContinuation=null; if(c!=null&&c.isActive) c.resumeWith(Result.success(if(a.resultCode==-1)true else false))}}
        }
    }

    /**
     * Every branch returns the insets unchanged, so they keep propagating to other views.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        // Any other taskId pads exactly like 27, reading density from the scan plan fragment
        // instead.
        when(taskId){
            // Top padding is the inset top plus 68 dp in pixels; at density 2.75 that is 187 px,
            // so an inset top of 24 gives 211. Bottom padding is the inset bottom.
            27->{ val c=insets.impl.getInsets(519); val d=(target as OnboardingIntentFragment).resources.displayMetrics.density; val px=(68*d).toInt(); view.setPadding(view.paddingLeft, c.top+px, view.paddingRight, c.bottom); return insets}
            26->{ val ins=insets.impl.getInsets(519); val a=(target as OnboardingActivity).binding
                // Only the header's top padding changes: inset top plus 16 raw pixels, without
                // density scaling.
                val l=a.progressHeader; l.setPadding(l.paddingLeft, ins.top+16, l.paddingRight, l.paddingBottom); return insets}
            // Visible insets and insets that ignore visibility are each the per-side maximum of
            // the two inset types.
            10->{ val a=target as InsetsDispatcher; val z=insets.impl; val c=InsetValues.max(z.getInsets(519),z.getInsets(64)); val d=InsetValues.max(z.getInsetsIgnoringVisibility(519),z.getInsetsIgnoringVisibility(64))
                // The stored visible and stable insets are replaced only when either one differs
                // from the new values.
                if(c!=a.visibleInsets||d!=a.stableInsets){ a.visibleInsets=c;a.stableInsets=d; a.callbacks.indices.reversed().forEach{i->val vb=(a.callbacks[i] as InsetsCallback).listeners; val last=vb.size-1; if(last>=0) throw ListErrors.unexpectedElement(last,vb)} }; return insets}
            else->{ val c=insets.impl.getInsets(519); val d=(target as OnboardingScanPlanFragment).resources.displayMetrics.density; val px=(68*d).toInt(); view.setPadding(view.paddingLeft, c.top+px, view.paddingRight, c.bottom); return insets}
        }
    }
}
