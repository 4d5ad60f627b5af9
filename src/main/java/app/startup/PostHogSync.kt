package app.startup

import android.util.Log
import com.valrivio.dorvitor.detector.App
import com.posthog.PersonProfiles
import com.posthog.PostHog
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig
import app.attribution.AdaptyManager
import app.attribution.AnalyticsManager
import app.attribution.QueuedPostHogEvent

/**
 * Sets up PostHog and replays the events that were buffered before it was enabled.
 * Also syncs the PostHog distinct ID to Adapty.
 */
fun postHogSync(app: App) {
    // ── Set up the PostHog SDK
    val config = PostHogAndroidConfig(
        "YOUR_POSTHOG_API_KEY",
        "https://us.i.posthog.com"
    ).apply {
        // Every automatic capture, feature flags, replay and surveys are off, and person profiles
        // are never created, so only explicit capture calls send data.
        debug = false
        captureApplicationLifecycleEvents = false
        captureScreenViews = false
        captureDeepLinks = false
        sendFeatureFlagEvent = false
        preloadFeatureFlags = false
        remoteConfig = false
        sessionReplay = false
        surveys = false
        setDefaultPersonProperties = false
        personProfiles = PersonProfiles.NEVER
    }

    PostHogAndroid.setup(app, config)

    // ── Flush buffered events from the queue
    AnalyticsManager.posthogEnabled = true

    // Drain every buffered event while holding the queue lock
    val batch = ArrayList<QueuedPostHogEvent>(50)
    // The lock is held only to copy the queue out, and capture runs after release, so nothing else
    // waiting on the lock is blocked during capture.
    synchronized(AnalyticsManager.queueLock) {
        while (AnalyticsManager.pendingEvents.isNotEmpty()) {
            batch.add(AnalyticsManager.pendingEvents.removeFirst())
        }
    }
    for (event in batch) {
        try {
            // Events without any property map use the single-argument capture.
            if (event.properties == null && event.userProperties == null && event.userPropertiesSetOnce == null) {
                PostHog.capture(event.eventName)
            } else {
                PostHog.capture(
                    event.eventName,
                    properties = event.properties,
                    userProperties = event.userProperties,
                    userPropertiesSetOnce = event.userPropertiesSetOnce
                )
            }
        } catch (t: Throwable) {
            // A failing event is logged and skipped, and the rest of the batch still flushes.
            Log.w("AnalyticsManager", "Failed to flush buffered PostHog event: ${event.eventName}", t)
        }
    }

    // ── Sync PostHog distinct ID to Adapty
    try {
        // This runs after setup, so the ID comes from the configured SDK.
        AdaptyManager.syncPosthogDistinctId(app, PostHog.distinctId())
    } catch (t: Throwable) {
        Log.w(app.logTag, "Unable to sync PostHog distinct ID with Adapty", t)
    }
}
