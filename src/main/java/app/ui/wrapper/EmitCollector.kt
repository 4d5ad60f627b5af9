/*
 * Routes each value of a collected flow to one target, picked by kind. The targets are state
 * holders for progress or results, a reference that keeps the first value and stops collection,
 * interaction sets, UI feedback, and deletion or uninstall requests from a tools screen. Target
 * and value are cast for each kind, so a mismatched pair fails with ClassCastException on the
 * first emission. collectSuspend uses kind 0 with a ComposeState.
 */
package app.ui.wrapper

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import app.vpn.ui.BlocklistViewModel
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment
import compat.SecurityCompat
import failures.IllegalStateFail
import flowabort.FlowAbortException
import app.home.HomeViewModel
import interactions.FocusGained
import interactions.FocusLost
import interactions.HoverEnd
import interactions.HoverStart
import interactions.PressCancel
import interactions.PressRelease
import interactions.PressStart
import interactions.StateChange
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import launchers.SenderRequest
import results.ResultEntry
import results.ResultHolder
import snapshot.StateSet
import app.cleaner.ui.DeleteAction
import app.cleaner.ui.DeleteUnsupported
import app.cleaner.ui.OpenAppInfo
import app.cleaner.ui.RequestSourceDeletion
import app.cleaner.ui.UninstallApp
import app.vpn.support.TrackingProtectionState
import visibility.Api34Impl
import visibility.VisibilitySource

class EmitCollector(val kind: Int, val target: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Any Number is accepted and stored as a Float; for example, an Int 42 becomes
                // 42.0f.
                val progress = (value as Number).toFloat()
                (target as ComposeState).progressState.set(progress)
            }
            1 -> {
                val progress = value as TrackingProtectionState
                with(target as HomeViewModel) {
                    trackerCountsState.update(progress)
                    // Each emission first updates the tracker counts and then calls
                    // publishState(null).
                    publishState(null)
                }
            }
            2 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // Throwing right after storing the value ends collection at the first emission;
                // the exception carries this collector.
                throw FlowAbortException(this)
            }
            3 -> {
                value as Unit
                val visibilitySource = target as VisibilitySource
                // Below API 34 the emission is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    Api34Impl.INSTANCE.applyTo(visibilitySource.host(), visibilitySource.anchor as View)
                }
            }
            4 -> {
                val result = value as String?
                if (result != null && result.length != 0) {
                    with(target as OnboardingPaywallFragment) { showToast(result) }
                }
            }
            5 -> {
                val change = value as StateChange
                val store = target as StateSet
                // Start events are added as they are. End, release, cancel and lost events remove
                // the start event they carry in value, so the set keeps only interactions that
                // have not ended. Other StateChange types are ignored.
                when (change) {
                    is HoverStart -> store.add(change)
                    is HoverEnd -> store.remove(change.value)
                    is PressStart -> store.add(change)
                    is PressRelease -> store.remove(change.value)
                    is PressCancel -> store.remove(change.value)
                    is FocusGained -> store.add(change)
                    is FocusLost -> store.remove(change.value)
                }
            }
            6 -> {
                val action = value as DeleteAction
                val fragment = target as ToolsFragment
                when (action) {
                    is RequestSourceDeletion -> {
                        val sourceUri: Uri = action.uri
                        val deleteContext = fragment.requireContext()
                        val resolver: ContentResolver = deleteContext.getContentResolver()
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // On API 30 and above the system builds a delete request and the
                                // launcher shows it, so nothing is deleted directly here.
                                val deleteRequest: PendingIntent = MediaStore.createDeleteRequest(resolver, listOf(sourceUri))
                                val request = SenderRequest(deleteRequest.getIntentSender(), null, 0, 0)
                                fragment.deleteSourceLauncher.launch(request)
                            } else {
                                try {
                                    // Below API 30 the source is deleted directly.
                                    resolver.delete(sourceUri, null, null)
                                } catch (exception: RecoverableSecurityException) {
                                    // On API 29 a recoverable denial launches the exception's user
                                    // action. Below 29 the denial is rethrown and ends in the
                                    // toast below.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) throw exception
                                    val legacyRequest = SenderRequest(
                                        SecurityCompat.userActionOf(exception).getActionIntent().getIntentSender(),
                                        null,
                                        0,
                                        0
                                    )
                                    fragment.deleteSourceLauncher.launch(legacyRequest)
                                }
                            }
                        } catch (exception: Exception) {
                            // Any failure in the steps above, rethrown denials included, shows one
                            // long toast.
                            Toast.makeText(fragment.requireContext(), 2132018667, Toast.LENGTH_LONG).show()
                        }
                    }
                    is UninstallApp -> {
                        try {
                            // Uninstall and app info both reach the package through a package: URI
                            // and add the same flag to the intent. Only SecurityException is
                            // turned into a short toast.
                            val intent = Intent("android.intent.action.DELETE", Uri.parse("package:" + action.packageName))
                            intent.addFlags(268435456)
                            fragment.startActivity(intent)
                        } catch (exception: SecurityException) {
                            Toast.makeText(fragment.requireContext(), 2132018760, Toast.LENGTH_SHORT).show()
                        }
                    }
                    is OpenAppInfo -> {
                        try {
                            val intent = Intent(
                                "android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.parse("package:" + action.packageName)
                            )
                            intent.addFlags(268435456)
                            fragment.startActivity(intent)
                        } catch (exception: SecurityException) {
                            Toast.makeText(fragment.requireContext(), 2132018760, Toast.LENGTH_SHORT).show()
                        }
                    }
                    is DeleteUnsupported -> Toast.makeText(fragment.requireContext(), 2132018649, Toast.LENGTH_SHORT).show()
                    else -> throw IllegalStateFail(0)
                }
            }
            7 -> {
                // Kind 7 keeps only the latest result entry.
                val result = value as ResultEntry
                (target as ResultHolder).latest.set(result)
            }
            else -> {
                // All remaining kinds pass the tracking state to the blocklist view model's UI
                // state.
                val progress = value as TrackingProtectionState
                (target as BlocklistViewModel).uiState.update(progress)
            }
        }
    }

}
