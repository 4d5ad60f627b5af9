/*
 * Prepares the shared osmdroid Configuration for map use. It sets the package name as user agent
 * when none is set. When either path is missing, it places both the base path and the tile cache
 * under filesDir/osmDroid. It then loads the remaining settings from a private preferences file.
 */
package app.dorvitor.ui

import android.content.Context
import java.io.File
import org.osmdroid.config.Configuration

object MapViewInitializer {
    fun initialize(context: Context) {
        val osmAppContext = context.applicationContext
        Configuration.getInstance().apply {
            // Values that are already set are kept, so repeated calls leave earlier settings
            // unchanged.
            if (userAgentValue.isNullOrBlank()) {
                userAgentValue = osmAppContext.packageName
            }
            // Keep the map cache inside the app's private files directory
            if (osmdroidBasePath == null || osmdroidTileCache == null) {
                val baseDir = File(osmAppContext.filesDir, "osmDroid")
                val tileDir = File(baseDir, "tiles")
                baseDir.mkdirs()
                tileDir.mkdirs()
                osmdroidBasePath = baseDir
                osmdroidTileCache = tileDir
            }
            load(
                osmAppContext,
                osmAppContext.getSharedPreferences("osmdroid_config", Context.MODE_PRIVATE),
            )
        }
    }
}
