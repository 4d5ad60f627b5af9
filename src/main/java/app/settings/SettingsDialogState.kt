package app.settings

/**
 * What the settings screen's dialog shows for a purchase restore.
 */
sealed class SettingsDialogState {
    /** No dialog. */
    object Idle : SettingsDialogState()

    /** The restore is running. */
    object Loading : SettingsDialogState()

    /** The restore finished; restored tells whether an active purchase was found. */
    data class Restored(val restored: Boolean) : SettingsDialogState()

    /** The restore failed with this message. */
    data class Failed(val message: String) : SettingsDialogState()
}
