package app.daltetia

import java.io.File

/**
 * A hidden photo as the vault lists it: its decrypted preview in the cache and the image's
 * natural size. The encrypted original shares the preview's base name.
 */
data class DalteTia(
    val cacheFile: File,
    val naturalWidth: Float,
    val naturalHeight: Float,
) {
    val path: String
        get() = cacheFile.absolutePath
}
