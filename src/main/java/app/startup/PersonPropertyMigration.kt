package app.startup

import android.util.Log
import com.valrivio.dorvitor.detector.App
import app.attribution.PrefsUtils

/**
 * Failures are logged, not thrown; if the flag was not written, the step runs again next launch.
 */
internal suspend fun personPropertyMigration(app: App) = runCatching {
    val tag = app.tag
    // Person properties are disabled; only the migration flag is recorded so this step does not repeat.
    android.util.Log.d(
            "AnalyticsManager", "Skipping PostHog protection state sync; person properties are disabled")
    // runPersonPropsMigration checks this flag and skips the step once it is true.
    PrefsUtils.putBoolean2(app, "person_props_migrated_v9", true)
    Log.d(tag, "One-time person property migration complete")
}.onFailure { error -> Log.w(app.tag, "Person property migration failed, will retry next launch", error) }
