/*
 * One BroadcastReceiver class serves many unrelated listeners: the kind set at construction picks
 * a branch in onReceive, and target holds the object that branch casts to and calls. The
 * no-argument constructor sets kind 6 and leaves target null, so target must be assigned before
 * connectivity broadcasts are useful. The MeasurementHost constructor sets kind 8, which falls
 * into the final else branch. For kind 6, registerConnectivityReceiver registers this receiver for
 * connectivity changes, and branch 6 unregisters it and clears target after the first broadcast
 * that finds the repository connected.
 */
package app.broadcast

import analytics.AnalyticsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import app.measurement.shim.MeasurementFlags
import app.measurement.shim.MeasurementHost
import app.measurement.shim.TriggersAvailableTask
import app.work.WorkLogger
import capabilities.Capabilities
import capabilities.CapabilitiesTracker
import capabilities.Route
import chat.ChatRepository
import com.valrivio.dorvitor.detector.ui.detail.ReportDetailActivity
import com.google.android.gms.internal.measurement.c4_2
import com.google.firebase.messaging.FirebaseMessaging
import config.Config
import network.Modifiers
import network.NetworkTypeListener
import network.Util
import plan.PlanDetails

class MultiBroadcastReceiver : BroadcastReceiver {
    // Selects which handler onReceive runs for this receiver
    val kind: Int
    /**
     * Holds the object the chosen branch casts to its expected type; a target of the wrong type
     * for the kind throws on the first broadcast.
     */
    var target: Any? = null

    constructor() { kind = 6 }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(host: MeasurementHost) {
        kind = 8
        target = host
    }

    fun registerConnectivityReceiver() {
        // Level 3 is debug, so the message appears only when the FirebaseMessaging tag is loggable
        // at debug level.
        if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        // Throws if target is null or not a ChatRepository, so target must be set before this is
        // called.
        val r = target as ChatRepository
        (r.messaging as FirebaseMessaging).b.registerReceiver(this, intentFilter)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                val intent = intent
                // Branch 0 forwards any non-null intent without filtering on its action.
                if (intent != null) (target as ActivityCallbacks).onIntent(intent)
            }
            1 -> {
                val intent = intent
                // Other actions are ignored, and the new status comes from currentStatus rather
                // than from the intent's contents.
                if (intent?.action != null && intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                    WorkLogger.get().log(SubscriptionStatus.TAG, "Network broadcast received")
                    val vs = target as SubscriptionStatus
                    vs.updateStatus(vs.currentStatus())
                }
            }
            2 -> {
                // Branch 2 throws on a null intent; any action other than media mounted or
                // unmounted is ignored.
                val intent = intent!!
                val plan = target as PlanDetails
                val a2 = intent.action
                if ("android.intent.action.MEDIA_MOUNTED" == a2) plan.onMediaMounted()
                else if ("android.intent.action.MEDIA_UNMOUNTED" == a2) plan.onMediaUnmounted()
            }
            3 -> {
                // Map the active network to a network type code
                var nt = 0
                // nt stays 0 when no ConnectivityManager is returned.
                val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (cm != null) {
                    // For example, a connected mobile network with subtype LTE gives 5, Wi-Fi
                    // gives 2, Ethernet gives 7, no connected network gives 1, and a
                    // SecurityException while reading network state gives 0.
                    nt = try {
                        val info: NetworkInfo? = cm.activeNetworkInfo
                        if (info != null && info.isConnected) {
                            when (info.type) {
                                ConnectivityManager.TYPE_MOBILE,
                                ConnectivityManager.TYPE_MOBILE_DUN,
                                ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                                    when (info.subtype) {
                                        TelephonyManager.NETWORK_TYPE_GPRS,
                                        TelephonyManager.NETWORK_TYPE_EDGE -> 3
                                        TelephonyManager.NETWORK_TYPE_UMTS,
                                        TelephonyManager.NETWORK_TYPE_CDMA,
                                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                                        TelephonyManager.NETWORK_TYPE_1xRTT,
                                        TelephonyManager.NETWORK_TYPE_HSDPA,
                                        TelephonyManager.NETWORK_TYPE_HSUPA,
                                        TelephonyManager.NETWORK_TYPE_HSPA,
                                        TelephonyManager.NETWORK_TYPE_IDEN,
                                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                                        TelephonyManager.NETWORK_TYPE_EHRPD,
                                        TelephonyManager.NETWORK_TYPE_HSPAP,
                                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                        TelephonyManager.NETWORK_TYPE_LTE -> 5
                                        TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                        // NR gives 9 only when Util.SDK_INT is at least 29; below
                                        // that it gives 0.
                                        TelephonyManager.NETWORK_TYPE_NR -> if (Util.SDK_INT >= 29) 9 else 0
                                        else -> 6
                                    }
                                }
                                ConnectivityManager.TYPE_WIFI -> 2
                                ConnectivityManager.TYPE_WIMAX -> 5
                                ConnectivityManager.TYPE_ETHERNET -> 7
                                else -> 8
                            }
                        } else {
                            1
                        }
                    } catch (e: SecurityException) {
                        0
                    }
                }
                val nl = target as NetworkTypeListener
                // On SDK 31 and above, an LTE result is not reported here; a Modifiers callback
                // wrapping the listener is registered on the main executor and then unregistered.
                // If either call throws, 5 is reported directly.
                if (Util.SDK_INT >= 31 && nt == 5) {
                    try {
                        val telManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = Modifiers(nl)
                        telManager.registerTelephonyCallback(context.mainExecutor, callback)
                        telManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        NetworkTypeListener.report(5, nl)
                    }
                } else {
                    NetworkTypeListener.report(nt, nl)
                }
            }
            4 -> {
                val intent = intent!!
                // Branch 4 throws on a null intent, and unknown actions change nothing. Each
                // action passes true or false to g on one or more view model fields; the failure
                // event passes true to soundFailed and false to connecting and soundPlaying.
                val m = target as ReportDetailActivity
                when (intent.action) {
                    "com.example.dorvitor.detector.ACTION_GATT_CONNECTED" ->
                        m.viewModel.connecting.g(false)
                    "com.example.dorvitor.detector.ACTION_GATT_DISCONNECTED" -> {
                        m.viewModel.soundPlaying.g(false)
                        m.viewModel.connecting.g(false)
                    }
                    "com.example.dorvitor.detector.EVENT_COMPLETED" ->
                        m.viewModel.soundPlaying.g(false)
                    "com.example.dorvitor.detector.ACTION_GATT_PLAYING" ->
                        m.viewModel.soundPlaying.g(true)
                    "com.example.dorvitor.detector.EVENT_FAILED" -> {
                        m.viewModel.soundFailed.g(true)
                        m.viewModel.connecting.g(false)
                        m.viewModel.soundPlaying.g(false)
                    }
                }
            }
            5 -> {
                // Skips the sticky broadcast replayed at registration, so the tracker updates only
                // on broadcasts that arrive afterwards.
                if (!isInitialStickyBroadcast) {
                    val tracker = target as CapabilitiesTracker
                    val capabilities = Capabilities.fromIntent(context!!, intent!!, tracker.config as Config, tracker.route as Route)
                    tracker.update(capabilities)
                }
            }
            6 -> {
                // Branch 6 does nothing while target is null or the repository reports not
                // connected.
                val repo = target as ChatRepository?
                if (repo != null && repo.isConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    FirebaseMessaging.b(target as ChatRepository, 0L)
                    (((target as ChatRepository).messaging) as FirebaseMessaging).b.unregisterReceiver(this)
                    // Clearing target turns any broadcast that arrives before unregistration takes
                    // effect into a no-op.
                    target = null
                }
            }
            // Branch 7 ignores the context and the intent.
            7 -> {
                (target as AnalyticsManager).onBroadcastReceived()
            }
            else -> {
                // Every kind not matched above lands here, including 8 from the MeasurementHost
                // constructor. Only the triggers-available action does work; a null intent, a null
                // action or an unknown action each logs a warning.
                val intent = intent
                val host = target as MeasurementHost
                if (intent == null) {
                    val logger = host.logger
                    // The logger is checked for initialization before each use in this branch.
                    MeasurementHost.checkInitialized(logger)
                    logger.warn.log("App receiver called with null intent")
                } else {
                    val act = intent.action
                    if (act == null) {
                        val logger = host.logger
                        MeasurementHost.checkInitialized(logger)
                        logger.warn.log("App receiver called with null action")
                    } else if ("com.google.android.gms.measurement.TRIGGERS_AVAILABLE" != act) {
                        val logger = host.logger
                        MeasurementHost.checkInitialized(logger)
                        logger.warn.log("App receiver called with unknown action")
                    } else {
                        c4_2.a()
                        // A task is enqueued only when the trigger notifications flag is enabled;
                        // the task receives the host before it is queued.
                        if (host.settings.isEnabled(null, MeasurementFlags.TRIGGER_NOTIFICATIONS)) {
                            val logger = host.logger
                            MeasurementHost.checkInitialized(logger)
                            logger.verbose.log("App receiver notified triggers are available")
                            val scheduler = host.scheduler
                            MeasurementHost.checkInitialized(scheduler)
                            val task = TriggersAvailableTask()
                            task.host = host
                            scheduler.enqueue(task)
                        }
                    }
                }
            }
        }
    }
}
