package app.daltetia

import android.util.Base64
import java.security.SecureRandom

/**
 * Stores a new PIN as a salted SHA-256 hash ("pin_salt", "pin_hash"); blocking, so callers run it
 * on the IO dispatcher.
 */
class SavePinCoroutine(
    private val repository: DalteTiaStore,
    private val pin: String,
) {
    operator fun invoke() {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val hash = repository.hashWithSalt(pin, salt)
        val saved = repository.prefs.edit()
            .putString("pin_salt", Base64.encodeToString(salt, Base64.NO_WRAP))
            .putString("pin_hash", Base64.encodeToString(hash, Base64.NO_WRAP))
            .commit()
        check(saved) { "PIN not saved" }
    }
}
