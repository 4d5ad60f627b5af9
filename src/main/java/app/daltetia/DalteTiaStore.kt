package app.daltetia

import android.content.Context
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.DataInputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class DalteTiaStore(private val context: Context) {
    private val prefs = context.getSharedPreferences("hidden_photo_repo", Context.MODE_PRIVATE)

    @Volatile
    private var cipherKey: SecretKeySpec? = null

    fun clearPreviews() {
        cipherKey = null
        val dir = File(context.cacheDir, "hidden_photo_previews")
        if (dir.exists()) dir.listFiles()?.forEach { it.delete() }
    }

    fun getPinSalt(): ByteArray? {
        val b64 = prefs.getString("pin_salt", null) ?: return null
        return runCatching { Base64.decode(b64, Base64.DEFAULT) }.getOrNull()
    }

    // File layout: magic header, IV length byte, IV, then the AES-GCM ciphertext.
    fun encryptTo(input: InputStream, dst: File, key: SecretKeySpec) {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        dst.outputStream().use { out ->
            out.write(FileHeader.MAGIC)
            out.write(12)
            out.write(iv)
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
        if (out.exists() && out.lastModified() >= src.lastModified()) return out

        val ok = runCatching {
            out.outputStream().use { outStream ->
                decryptTo(src, outStream, key)
            }
        }.getOrDefault(false)
        if (!ok) {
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
                    if (!magic.contentEquals(FileHeader.MAGIC)) return false

                    val ivSize = dataIn.readUnsignedByte()
                    if (ivSize <= 0) return false
                    val iv = ByteArray(ivSize)
                    dataIn.readFully(iv)

                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))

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

            val key = cipherKey ?: return@withContext emptyList()

            photosDir.listFiles()
                ?.filter { it.isFile }
                .orEmpty()
                .mapNotNull { file ->
                    val preview = decryptToPreview(file, key) ?: return@mapNotNull null

                    val decodeOptions =
                        android.graphics.BitmapFactory.Options().apply {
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

    fun hashWithSalt(pin: String, salt: ByteArray): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(pin.toByteArray(Charsets.UTF_8))
        digest.update(salt)
        return digest.digest()
    }
}
