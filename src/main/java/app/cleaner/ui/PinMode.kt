package app.cleaner.ui

/**
 * What the PIN pad is for: creating a new PIN (entered twice) or unlocking with one.
 */
enum class PinMode {
    CREATE,
    UNLOCK
}
