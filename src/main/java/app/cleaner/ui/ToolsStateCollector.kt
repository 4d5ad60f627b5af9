/*
 * Turns one-off events from the tools view model into Android actions on the fragment: deleting a
 * media item with the user's consent, opening the uninstall screen or app settings for a package,
 * or showing a toast after a photo export. collect suspends until the collecting coroutine is
 * cancelled, so it is meant to run inside a lifecycle-bound scope. An event of any other type does
 * nothing here.
 */
package app.cleaner.ui

import android.app.RecoverableSecurityException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment

/**
 * Collects the view model's events and hands them to the fragment.
 */
class ToolsStateCollector(val fragment: ToolsFragment) {
    suspend fun collect() {
        // Suspends while collecting; each event is carried out with the fragment (the tools kind
        // of the merged app/ui/wrapper/EmitCollector, kind 6).
        fragment.getToolsViewModel().events.collect { action ->
            when (action) {
                is RequestSourceDeletion -> {
                    val resolver = fragment.requireContext().contentResolver
                    try {
                        // From API 30 a delete request opens a system consent dialog instead of
                        // deleting directly; the dialog goes through activityLauncher, and nothing
                        // is shown when that launcher is null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val deleteRequest = MediaStore.createDeleteRequest(resolver, listOf(action.uri))
                            fragment.activityLauncher?.launch(IntentSenderRequest.Builder(deleteRequest.intentSender).build())
                        } else {
                            try {
                                // Below API 30 the delete is tried directly; on API 29 scoped
                                // storage may refuse it with a RecoverableSecurityException that
                                // carries a consent intent.
                                resolver.delete(action.uri, null, null)
                            } catch (exception: RecoverableSecurityException) {
                                // RecoverableSecurityException is only handled from API 29.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) throw exception
                                val sender = exception.userAction.actionIntent.intentSender
                                fragment.activityLauncher?.launch(IntentSenderRequest.Builder(sender).build())
                            }
                        }
                    } catch (exception: Exception) {
                        Toast.makeText(fragment.requireContext(), 2132018667, Toast.LENGTH_LONG).show()
                    }
                }
                is UninstallApp -> {
                    try {
                        // The uninstall and settings intents carry the same flag and catch only
                        // SecurityException, answering it with the same short toast.
                        val intent = Intent("android.intent.action.DELETE", Uri.parse("package:" + action.packageName))
                        intent.addFlags(268435456)
                        fragment.startActivity(intent)
                    } catch (exception: SecurityException) {
                        Toast.makeText(fragment.requireContext(), 2132018760, Toast.LENGTH_SHORT).show()
                    }
                }
                is OpenAppInfo -> {
                    try {
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + action.packageName))
                        intent.addFlags(268435456)
                        fragment.startActivity(intent)
                    } catch (exception: SecurityException) {
                        Toast.makeText(fragment.requireContext(), 2132018760, Toast.LENGTH_SHORT).show()
                    }
                }
                is PhotoExported -> Toast.makeText(fragment.requireContext(), 2132018649, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
