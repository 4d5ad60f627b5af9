/*
 * Downloads a blocklist for a WorkManager worker, streaming it into a temp file while hashing it
 * with SHA-256. If the worker was given an expected hash, a mismatch deletes the temp file and
 * fails permanently; otherwise the temp file is renamed over the target. Any thrown error instead
 * deletes the temp file, reloads the store and asks for a retry. On success the target file is fed
 * into a new BlocklistStore on the IO dispatcher.
 */
package app.vpn.support

import android.util.Log
import androidx.work.ListenableWorker
import com.valrivio.dorvitor.detector.vpn.VpnBlocklistRefreshWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.security.DigestOutputStream
import java.security.MessageDigest

suspend fun blocklistDownloadSuspend(worker: VpnBlocklistRefreshWorker): ListenableWorker.Result {
    Log.d("BlocklistWorker", "Starting blocklist download...")
    
    val blocklistStore = BlocklistStore(worker.applicationContext)
    
    // The input data key url wins; otherwise the stored endpoint is used, with the built-in
    // default when unset.
    val url = worker.inputData.getString("url") 
        ?: TrackingProtectionPrefs.getEndpoint(worker.applicationContext, "tracking_protection_blocklist_url", "https://raw.githubusercontent.com/StevenBlack/hosts/master/hosts")
    val expectedHash = worker.inputData.getString("hash")
    
    Log.d("BlocklistWorker", "Downloading from: $url")
    
    val targetFile = File(worker.applicationContext.filesDir, "vpn/blocklist_remote.txt")
    targetFile.parentFile?.mkdirs()
    // The temp file sits beside the target so the rename stays on one filesystem.
    val tempFile = File(targetFile.parentFile, "blocklist_remote.tmp")
    
    try {
        val request = Request.Builder()
            .url(url)
            .build()

        val digest = MessageDigest.getInstance("SHA-256")
        var bytesLoaded = 0L
                
        // Use streaming download without buffering entire content
        worker.lazyBlocklist.value.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw Exception("Download failed: ${response.code}")
            }
            
            val body = response.body ?: throw Exception("Empty response body")
            DigestOutputStream(FileOutputStream(tempFile), digest).use { digestOut ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    // read returns -1 at end of stream; each chunk goes to disk and into the
                    // digest in the same write.
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        digestOut.write(buffer, 0, bytesRead)
                        bytesLoaded += bytesRead
                    }
                }
            }
        }
        
        // Verify hash if provided
        if (expectedHash != null) {
            // Lowercase hex, two digits per byte, so 0x0A becomes 0a; the comparison ignores case,
            // so an uppercase expected hash also matches.
            val actualHash = digest.digest().joinToString("") { "%02x".format(it) }
            if (!actualHash.equals(expectedHash, ignoreCase = true)) {
                tempFile.delete()
                return ListenableWorker.Result.failure() // Permanent failure for hash mismatch
            }
        }
        
        // Atomic replace

        tempFile.renameTo(targetFile)
        
    } catch (e: Throwable) {
        Log.e("BlocklistWorker", "Download failed: ${e.message}", e)
        tempFile.delete()
        
        blocklistStore.load()
        
        // Unlike the hash mismatch above, errors here let WorkManager run the work again.
        return ListenableWorker.Result.retry()
    }

    Log.d("BlocklistWorker", "Download complete, loaded ${blocklistStore.domains.get().size} domains")

    // Reload blocklist
    withContext(Dispatchers.IO) {
        updateFromFile(targetFile, blocklistStore)
    }

    return ListenableWorker.Result.success()
}
