/*
 * Sends analytics along two paths: capture and its wrappers send PostHog events, while trackEvent
 * and the checkout and purchase helpers send Firebase and Facebook events. PostHog events first
 * merge in the stored super properties and drop null values. While posthogEnabled is false, they
 * go into a bounded queue guarded by queueLock instead of being sent. Firebase and Facebook events
 * are turned into a Bundle on the caller's thread and logged on an IO coroutine that first runs
 * initializeSdks, so the SDK instances are created on first use.
 */
package app.attribution

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.posthog.PostHog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.ArrayDeque
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

object AnalyticsManager {
    /**
     * Null until initializeSdks succeeds; trackEvent skips Firebase logging while it is null.
     */
    @Volatile
    internal var firebaseAnalytics: FirebaseAnalytics? = null

    @Volatile
    internal var facebookLogger: AppEventsLogger? = null

    // Set once PostHog is ready; until then events are queued.
    @Volatile
    var posthogEnabled: Boolean = false

    /**
     * capture neither sends nor queues events named here.
     */
    private val lowSignalEvents =
        setOf(
            "home_screen_viewed",
            "tools_screen_viewed"
        )

    /**
     * Replaced as a whole by setSuperProperties and never mutated in place, so a reader that
     * copies the reference sees one consistent map.
     */
    @Volatile
    private var superProperties: Map<String, Any?> = emptyMap()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and the launches that follow
     * it.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A caller that loses the compareAndSet race skips initialization instead of waiting for the
     * winner.
     */
    private val firebaseInitializing = AtomicBoolean(false)
    private val facebookInitializing = AtomicBoolean(false)
    internal val queueLock = Any()
    internal val pendingEvents = ArrayDeque<QueuedPostHogEvent>(MAX_PENDING_EVENTS)

    fun initializeSdks(context: Context) {
        // On failure firebaseAnalytics stays null and the flag is reset, so the next call retries.
        if (firebaseAnalytics == null && firebaseInitializing.compareAndSet(false, true)) {
            kotlin.runCatching { FirebaseAnalytics.getInstance(context) }
                .onSuccess { firebaseAnalytics = it }
                .onFailure { Log.w(TAG, "Firebase Analytics initialization failed", it) }
            firebaseInitializing.set(false)
        }


        if (!FacebookSdk.isInitialized() && facebookInitializing.compareAndSet(false, true)) {
            kotlin.runCatching {
                FacebookSdk.setAutoLogAppEventsEnabled(false)
                FacebookSdk.sdkInitialize(context)
            }.onFailure {
                Log.w(TAG, "Facebook SDK initialization failed", it)
            }
            facebookInitializing.set(false)
        }
        // Runs even when this call skipped initialization, so a logger appears once any caller has
        // initialized the SDK.
        if (facebookLogger == null && FacebookSdk.isInitialized()) {
            facebookLogger = AppEventsLogger.newLogger(context)
        }
    }

    fun trackOnboardingStep(step: String, action: String) {
        trackOnboarding(step, action, emptyMap())
    }

    /**
     * properties are added after step and action, so a caller key named step or action overrides
     * the arguments.
     */
    fun trackOnboarding(step: String, action: String, properties: Map<String, Any?>) {
        val merged = mutableMapOf<String, Any?>(
            "step" to step,
            "action" to action
        )
        merged.putAll(properties)
        capture("onboarding_event", merged)
    }

    fun capture(event: String, properties: Map<String, Any?> = emptyMap()) {
        if (event.isBlank() || event in lowSignalEvents) {
            Log.d(TAG, "Skipping low-signal PostHog event: $event")
            return
        }
        // Caller keys override super properties and null values are dropped: super {plan=pro} with
        // {plan=free, ref=null} gives {plan=free}. Any exception here logs and drops the event.
        @Suppress("UNCHECKED_CAST")
        val safeProps =
            runCatching { withSuperProperties(properties).filterValues { it != null } as Map<String, Any> }
                .getOrElse {
                Log.e(TAG, "PostHog capture failed for $event", it)
                return
            }
        if (posthogEnabled) {
            runCatching {
                PostHog.capture(
                    event = event,
                    properties = safeProps.ifEmpty { null }
                )
            }.onFailure {
                Log.e(TAG, "PostHog capture failed for $event", it)
            }
            return
        }
        runCatching {
            synchronized(queueLock) {
                // With 50 events held, a 51st evicts the oldest before it is appended.
                if (pendingEvents.size >= MAX_PENDING_EVENTS) {
                    pendingEvents.removeFirst()
                }
                pendingEvents.addLast(
                    QueuedPostHogEvent(
                        eventName = event,
                        properties = safeProps.ifEmpty { null }
                    )
                )
            }
        }.onFailure {
            Log.e(TAG, "PostHog capture failed for $event", it)
        }
    }

    fun updatePersonProperties(properties: Map<String, Any?>) {
        Log.d(TAG, "Skipping PostHog person property update; disabled for event budget control")
    }

    /**
     * Goes through trackEvent, so failures reach Firebase and Facebook, not PostHog.
     */
    fun trackPurchaseFailed(context: Context, error: String, productType: String) {
        trackEvent(
            context = context,
            eventName = "purchase_failed",
            params = mapOf(
                "product_type" to productType,
                "error_message" to error
            )
        )
    }

    fun logEvent(event: String, properties: Map<String, Any?>) = capture(event, properties)

    fun logCheckoutStarted(context: Context, plan: String, price: Double, currency: String) =
        trackEvent(context, "begin_checkout", mapOf("plan_type" to plan, "value" to price, "currency" to currency))

    suspend fun logPurchase(context: Context, plan: String, amount: Double, currency: String) {
        val params = Bundle().apply {
            putString("plan_type", plan)
            putDouble("value", amount)
            putString("currency", currency)
        }
        LogPurchaseAction(context, amount, params, currency, plan, plan)()
    }

    fun logPurchaseError(context: Context, message: String, plan: String) = trackPurchaseFailed(context, message, plan)

    /**
     * Only the Bundle is built on the caller's thread; SDK calls run later on scope.
     */
    fun trackEvent(context: Context, eventName: String, params: Map<String, Any?>) {
        val appContext = context.applicationContext
        // Drops blank keys and null values, and turns other types into strings, e.g. a List [a, b]
        // becomes "[a, b]".
        val firebaseParams =
            params
                .filter { (key, value) ->
                    !key.isBlank() && value != null
                }
                .mapValues { (_, value) ->
                    when (value) {
                        is String, is Number, is Boolean -> value
                        else -> value.toString()
                    }
                }
        val bundle = Bundle().apply {
            firebaseParams.forEach { (key, value) ->
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Double -> putDouble(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Number -> putDouble(key, value.toDouble())
                    else -> putString(key, value.toString())
                }
            }
        }

        scope.launch {
            // If initialization fails or is running elsewhere, the null checks skip that SDK for
            // this event.
            initializeSdks(appContext)
            firebaseAnalytics?.logEvent(eventName, bundle)
            facebookLogger?.logEvent(eventName, bundle)
        }
    }

    private fun withSuperProperties(properties: Map<String, Any?>): Map<String, Any?> {
        val currentSuperProperties = superProperties
        if (currentSuperProperties.isEmpty() && properties.isEmpty()) return properties
        return buildMap {
            if (currentSuperProperties.isNotEmpty()) {
                putAll(currentSuperProperties)
            }
            if (properties.isNotEmpty()) {
                properties.forEach { (key, value) ->
                    if (key.isNotBlank()) put(key, value)
                }
            }
        }
    }

    /**
     * Later calls add to or override earlier keys; blank keys and null values are ignored, so a
     * null cannot clear an existing key.
     */
    fun setSuperProperties(properties: Map<String, Any?>) {
        if (properties.isEmpty()) return
        val merged = HashMap<String, Any?>()
        if (superProperties.isNotEmpty()) {
            merged.putAll(superProperties)
        }
        properties.forEach { (key, value) ->
            if (key.isNotBlank() && value != null) {
                merged[key] = value
            }
        }
        superProperties = merged
    }

    private const val TAG = "AnalyticsManager"
    private const val MAX_PENDING_EVENTS = 50
}
