package com.valrivio.dorvitor.detector

import android.util.Log
import androidx.work.Configuration
import app.attribution.AttributionManager2
import app.attribution.LocationFinder
import app.startup.ConfigureAdaptyFallback
import app.startup.InjectedApplication
import app.startup.LifecycleInitializer
import app.startup.LitePalInitializer
import app.startup.RemoteConfigInitializer
import app.startup.SyncPostHogDistinctId
import app.startup.adaptyActivation
import app.startup.facebookInit
import app.startup.postHogSync
import app.startup.runAnalyticsStartup
import app.startup.runDeferredStartupTask
import app.startup.runWarmupLaunch
import com.valrivio.dorvitor.detector.notifications.NotificationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import work.WorkConfiguration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The application. InjectedApplication copies the services of the object graph into the fields
 * below before this onCreate goes on; onCreate then runs the start-up work of app/startup.
 */
class App : InjectedApplication(), Configuration.Provider {
    @JvmField val tag = "App"
    @JvmField val logTag = tag
    @JvmField val applicationInstance: App = this
    val activated = AtomicBoolean(false)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    lateinit var notificationService: NotificationService
    lateinit var workConfiguration: WorkConfiguration
    lateinit var attributionManager: AttributionManager2
    lateinit var locationFinder: LocationFinder

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workConfiguration).build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The database and the lifecycle hooks are in place before any screen runs.
        launchStep(Dispatchers.Main.immediate, LitePalInitializer(this, null))
        launchStep(Dispatchers.Main.immediate, LifecycleInitializer(this, null))
        launchStep(Dispatchers.IO, RemoteConfigInitializer(this, null))
        facebookInit(this)
        launchStep(Dispatchers.IO, ConfigureAdaptyFallback(this, null))
        adaptyActivation(this)
        postHogSync(this)
        launchStep(Dispatchers.IO, SyncPostHogDistinctId(this, null))
        scope.launch { runDeferredStartupTask(this@App, "analytics") { runAnalyticsStartup(this@App) } }
        runWarmupLaunch(this)
    }

    /** Runs one of the start-up coroutine steps of app/startup; a failure is logged. */
    @Suppress("UNCHECKED_CAST")
    private fun launchStep(dispatcher: kotlinx.coroutines.CoroutineDispatcher, step: Any) {
        scope.launch(dispatcher) {
            runCatching { (step as suspend CoroutineScope.() -> Unit).invoke(this) }
                .onFailure { Log.w(tag, "Start-up step ${step.javaClass.simpleName} failed", it) }
        }
    }

    companion object {
        @JvmField var instance: App? = null

        /**
         * Gives Adapty its fallback paywalls, used while the store can't be reached. The billing
         * stand-in (stubs/com/adapty) serves its own catalogue, so it takes no fallback file.
         */
        @JvmStatic
        fun setupFallback(app: App) {
        }
    }
}
