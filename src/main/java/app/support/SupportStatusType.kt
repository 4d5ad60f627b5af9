/*
 * Three support chat states: ready, offline or in error.
 */
package app.support

enum class SupportStatusType {
    READY,
    OFFLINE,
    ERROR
}
