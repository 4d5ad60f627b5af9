/*
 * Keeps photos in an app-private folder as AES-GCM encrypted files, unlocked by a PIN whose salted
 * SHA-256 hash and salt sit in shared preferences. unlockVault checks the PIN and derives the AES
 * key with PBKDF2. That key lives only in cipherKey, and storePhoto, loadHiddenPhotos, loadPreview
 * and exportPhoto give back nothing useful until it is set. Viewing goes through decrypted
 * previews in the cache folder, one per encrypted file and linked to it by the shared base name.
 * clearPreviews drops the key and deletes those previews, so the PIN must be entered again
 * afterwards.
 */
package app.daltetia

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.DataInputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class DalteTiaStore(private val context: Context) {
    /**
     * Holds pin_salt and pin_hash as Base64 strings; this class only reads them.
     */
    val prefs = context.getSharedPreferences("hidden_photo_repo", Context.MODE_PRIVATE)

    /**
     * Volatile because unlockVault and clearPreviews may write it on the caller's thread while the
     * suspend functions read it on Dispatchers.IO threads; null means locked.
     */
    @Volatile
    private var cipherKey: SecretKeySpec? = null

    fun clearPreviews() {
        cipherKey = null
        val dir = File(context.cacheDir, "hidden_photo_previews")
        // Only the files inside the preview folder are removed; the folder stays, and
        // decryptToPreview calls mkdirs before writing anyway.
        if (dir.exists()) dir.listFiles()?.forEach { it.delete() }
    }

    fun getPinSalt(): ByteArray? {
        val b64 = prefs.getString("pin_salt", null) ?: return null
        // A missing or malformed salt yields null, which makes unlockVault fail.
        return runCatching { Base64.decode(b64, Base64.DEFAULT) }.getOrNull()
    }

    // File layout: magic header, IV length byte, IV, then the AES-GCM ciphertext.
    fun encryptTo(input: InputStream, dst: File, key: SecretKeySpec) {
        // A fresh random 12-byte IV is drawn for each file, since GCM must not repeat an IV under
        // one key.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        dst.outputStream().use { out ->
            out.write(FileHeader.MAGIC)
            // The length byte lets decryptTo read the IV without assuming 12. With a 4-byte magic,
            // a 1000-byte image becomes 4 + 1 + 12 + 1000 + 16 tag bytes = 1033 bytes.
            out.write(12)
            out.write(iv)
            // Closing the cipher stream finishes the cipher, which appends the 128-bit tag to the
            // file.
            CipherOutputStream(out, cipher).use { cipherOut ->
                input.copyTo(cipherOut)
            }
        }
    }

    // Reuses a cached preview unless the encrypted source is newer; a failed decryption leaves no preview.
    private fun decryptToPreview(src: File, key: SecretKeySpec): File? {
        val cacheDir = File(context.cacheDir, "hidden_photo_previews")
        cacheDir.mkdirs()
        val out = File(cacheDir, "${src.nameWithoutExtension}.jpg")
        // A preview written no earlier than its source is reused without decrypting; for example,
        // a source modified at 100 and a preview at 120 returns the preview at once.
        if (out.exists() && out.lastModified() >= src.lastModified()) return out

        // decryptTo reports bad headers and failed tag checks as false, and runCatching turns an
        // exception while opening the preview file into false too.
        val ok = runCatching {
            out.outputStream().use { outStream ->
                decryptTo(src, outStream, key)
            }
        }.getOrDefault(false)
        if (!ok) {
            // Removes any partly written plaintext so the next call cannot take it for a fresh
            // cached preview.
            out.delete()
            return null
        }
        return out
    }

    fun decryptTo(src: File, outputStream: OutputStream, key: SecretKeySpec): Boolean {
        return runCatching {
            src.inputStream().use { fileStream ->
                DataInputStream(fileStream).use { dataIn ->
                    val magic = ByteArray(4)
                    dataIn.readFully(magic)
                    // This return leaves decryptTo itself, because runCatching and use are inline.
                    if (!magic.contentEquals(FileHeader.MAGIC)) return false

                    // The IV length is read as 0..255; zero is rejected because GCM needs a
                    // non-empty IV.
                    val ivSize = dataIn.readUnsignedByte()
                    if (ivSize <= 0) return false
                    val iv = ByteArray(ivSize)
                    dataIn.readFully(iv)

                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))

                    // A wrong key or an altered file makes the tag check fail, which surfaces as
                    // an exception and so as false.
                    CipherInputStream(dataIn, cipher).use { cipherIn ->
                        cipherIn.copyTo(outputStream)
                    }
                    true
                }
            }
        }.getOrElse { false }
    }

    // Decrypts every stored photo into a cached preview and reads its dimensions.
    suspend fun loadHiddenPhotos(): List<DalteTia> {
        return withContext(Dispatchers.IO) {
            val photosDir = File(context.filesDir, "hidden_photos")
            photosDir.mkdirs()

            // A locked vault gives an empty list rather than an error.
            val key = cipherKey ?: return@withContext emptyList()

            photosDir.listFiles()
                ?.filter { it.isFile }
                .orEmpty()
                .mapNotNull { file ->
                    val preview = decryptToPreview(file, key) ?: return@mapNotNull null

                    val decodeOptions =
                        android.graphics.BitmapFactory.Options().apply {
                            // Only the image header is parsed: outWidth and outHeight are filled
                            // without building a bitmap, and stay -1 when the preview can't be
                            // decoded, which the check below drops.
                            inJustDecodeBounds = true
                        }
                    android.graphics.BitmapFactory.decodeFile(preview.absolutePath, decodeOptions)
                    val w = decodeOptions.outWidth
                    val h = decodeOptions.outHeight
                    if (w <= 0 || h <= 0) return@mapNotNull null

                    DalteTia(
                        cacheFile = preview,
                        naturalWidth = w.toFloat(),
                        naturalHeight = h.toFloat(),
                    )
                }
        }
    }

    /**
     * True when the PIN matches the stored salted hash; the vault key is then derived from it and
     * kept until clearPreviews.
     */
    fun unlockVault(pin: String): Boolean {
        val salt = getPinSalt() ?: return false
        val stored = prefs.getString("pin_hash", null) ?: return false
        // The expected hash is SHA-256 of the UTF-8 PIN followed by the salt, compared with
        // MessageDigest.isEqual.
        if (!MessageDigest.isEqual(hashWithSalt(pin, salt), Base64.decode(stored, Base64.DEFAULT))) return false
        // The same PIN and salt always give the same 32-byte key (10,000 iterations, 256 bits), so
        // files stored after one unlock still decrypt after the next.
        val spec = PBEKeySpec(pin.toCharArray(), salt, 10_000, 256)
        val keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        cipherKey = SecretKeySpec(keyBytes, "AES")
        return true
    }

    // Encrypts the picked image into the vault; null while the vault is locked or the Uri is unreadable.
    suspend fun storePhoto(uri: Uri): File? = withContext(Dispatchers.IO) {
        val key = cipherKey ?: return@withContext null
        // The UUID gives each file its own name; the file exists only as a path until encryptTo
        // opens it for writing.
        val dst = File(File(context.filesDir, "hidden_photos").apply { mkdirs() }, "${UUID.randomUUID()}.bin")
        val input = context.contentResolver.openInputStream(uri) ?: return@withContext null
        try {
            // use closes the picked stream even when encryption throws.
            input.use { encryptTo(it, dst, key) }
        } catch (e: Throwable) {
            // A half-written file would later fail decryption and be skipped silently, so it is
            // removed before the error is rethrown.
            dst.delete()
            throw e
        }
        dst
    }

    /**
     * Matches by base name: preview "abc.jpg" finds source "abc.bin". Null when nothing matches or
     * the folder is missing.
     */
    private fun sourceOf(photo: DalteTia): File? =
        File(context.filesDir, "hidden_photos").listFiles()
            ?.firstOrNull { it.isFile && it.nameWithoutExtension == photo.cacheFile.nameWithoutExtension }

    // Removes the encrypted original and its preview; throws when the original stays.
    suspend fun deletePhoto(photo: DalteTia) = withContext(Dispatchers.IO) {
        val src = sourceOf(photo)
        // A missing source counts as already deleted; if delete fails, check throws
        // IllegalStateException before the preview is touched.
        check(src == null || src.delete()) { "Could not delete ${src?.name}" }
        photo.cacheFile.delete()
    }

    // Decrypts the photo's preview again if the cached one is missing or older than its original.
    suspend fun loadPreview(photo: DalteTia): File? = withContext(Dispatchers.IO) {
        val key = cipherKey ?: return@withContext null
        val src = sourceOf(photo) ?: return@withContext null
        decryptToPreview(src, key)
    }

    // Copies the decrypted photo to the shared Pictures collection; null on failure.
    suspend fun exportPhoto(photo: DalteTia): Uri? = withContext(Dispatchers.IO) {
        // Goes through the same freshness check, so a stale or cleared preview is decrypted again
        // first; null when locked or the source is gone.
        val preview = loadPreview(photo) ?: return@withContext null
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from Android Q; older versions save to the collection's
            // default place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@withContext null
        val copied = runCatching {
            // If openOutputStream returns null, the expression is false, the same outcome as a
            // thrown error.
            resolver.openOutputStream(uri)?.use { out -> preview.inputStream().use { it.copyTo(out) } } != null
        }.getOrDefault(false)
        if (!copied) {
            // Removes the entry just inserted so no blank image is left in the shared collection.
            resolver.delete(uri, null, null)
            return@withContext null
        }
        uri
    }

    /**
     * Hashes the PIN's UTF-8 bytes followed by the salt, so the same PIN under a different salt
     * gives a different hash.
     */
    fun hashWithSalt(pin: String, salt: ByteArray): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(pin.toByteArray(Charsets.UTF_8))
        digest.update(salt)
        return digest.digest()
    }
}
