package app.cleaner.ui

import androidx.compose.runtime.ProduceStateScope
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.daltetia.DalteTia

/**
 * Loads the photo's bitmap on the IO dispatcher and publishes it as the produced state.
 */
internal suspend fun ProduceStateScope<ImageBitmap?>.loadPhotoBitmap(photo: DalteTia) {
    // Decoding runs on IO. The produced state keeps its initial value until decoding finishes.
    value = withContext(Dispatchers.IO) {
        BitmapFactory.decodeFile(photo.path)?.asImageBitmap()
    }
}
