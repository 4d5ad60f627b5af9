package app.attribution

/** How sure a device classification is. */
enum class Confidence {
    LOW,
    MEDIUM,
    HIGH,
}
