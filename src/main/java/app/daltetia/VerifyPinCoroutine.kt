package app.daltetia

/**
 * Checks a PIN against the stored hash; a match also unlocks the vault's key.
 */
class VerifyPinCoroutine(
    private val repository: DalteTiaStore,
    private val pin: String,
) {
    operator fun invoke(): Boolean = repository.unlockVault(pin)
}
