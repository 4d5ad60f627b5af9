package app.startup

import com.valrivio.dorvitor.detector.App
import app.attribution.PrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runPersonPropsMigration(app: App) {
    // Only run the migration until it has been recorded as done.
    val migrated = PrefsUtils.getBoolean2(app, "person_props_migrated_v9", false)
    if (migrated) {
        return
    }
    // Failures are caught inside personPropertyMigration, so this call does not throw for them.
    withContext(Dispatchers.IO) { personPropertyMigration(app) }
}
