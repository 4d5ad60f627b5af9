/*
 * Opens the system content picker for the vault. It reports a limit key instead when the user is
 * not confirmed premium and five or more photos are already stored. kind 0 picks images; any other
 * kind picks any type.
 */
package app.cleaner.ui

import androidx.activity.result.ActivityResultLauncher

class VaultPickerLauncher(
    private val isPremium: Boolean?,
    private val state: HiddenLockerUiState,
    private val onLimitReached: (String) -> Unit,
    private val launcher: ActivityResultLauncher<String>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // A null isPremium counts as not premium; for example 5 photos, null and kind 1 give
        // "vault_file_limit".
        if (isPremium != true && state.photos.size >= 5) {
            onLimitReached(
                when (kind) {
                    0 -> "vault_photo_limit"
                    else -> "vault_file_limit"
                },
            )
        } else {
            launcher.launch(
                when (kind) {
                    0 -> "image/*"
                    else -> "*/*"
                },
            )
        }
    }
}
