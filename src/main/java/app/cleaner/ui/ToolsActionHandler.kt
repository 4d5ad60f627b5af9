/*
 * Routes tools-screen callbacks to the tools view model, with the branch fixed by the index given
 * at construction. Each branch casts the untyped argument to the type it expects. It then emits an
 * event on eventPipe, launches an action in viewModelScope, updates pinState in place, or starts
 * the paywall activity. Vault branches check pinState and act only while it reports unlocked, and
 * they call activateVaultIfNeeded before launching work.
 */
package app.cleaner.ui

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.daltetia.DalteTia
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment
import kotlinx.coroutines.launch
import java.util.Locale
import security.scan.SuspiciousFile
import app.attribution.AnalyticsManager

/**
 * Dispatches tools screen callbacks, selected by [actionIndex].
 */
class ToolsActionHandler(
    private val fragment: ToolsFragment,
    private val actionIndex: Int,
) : (Any?) -> Unit {
    /**
     * Arguments are cast with as, so passing a value of the wrong type for the index throws
     * ClassCastException.
     */
    override fun invoke(o: Any?) {
        when (actionIndex) {
            0 -> {
                val photo = o as DalteTia
                val viewModel = fragment.getToolsViewModel()
                // When the vault is locked, this branch does nothing and logs nothing, unlike the
                // Uri branch at the end.
                if (viewModel.pinState.value.isUnlocked) {
                    viewModel.activateVaultIfNeeded()
                    viewModel.viewModelScope.launch { RemovePhotosAction(viewModel, photo).run(this) }
                }
            }

            1 -> {
                val photo = o as DalteTia
                val viewModel = fragment.getToolsViewModel()
                if (viewModel.pinState.value.isUnlocked) {
                    viewModel.activateVaultIfNeeded()
                    viewModel.viewModelScope.launch { ExportPhotoAction(viewModel, photo).run(this) }
                }
            }

            2 -> {
                val pkg = o as String
                fragment.getToolsViewModel().eventPipe.tryEmit(UninstallApp(pkg))
            }

            3 -> {
                val pkg = o as String
                fragment.getToolsViewModel().eventPipe.tryEmit(OpenAppInfo(pkg))
            }

            // Unlike the photo branches, clearing a flagged file does not check pinState.
            4 -> {
                val file = o as SuspiciousFile
                val viewModel = fragment.getToolsViewModel()
                viewModel.viewModelScope.launch { ClearFlaggedFileAction(viewModel, file).run(this) }
            }

            5 -> {
                val pin = o as String
                val viewModel = fragment.getToolsViewModel()
                // For example, "1234" and "000000" pass, while "123" and "12a4" fail. Note that
                // isDigit accepts any Unicode digit, not only ASCII 0-9.
                if (pin.length >= 4 && pin.all { it.isDigit() }) {
                    viewModel.viewModelScope.launch { CreatePinAction(viewModel, pin)() }
                } else {
                    // PIN must be at least 4 digits
                    val l = viewModel.pinState
                    // Rereads the current state and retries compareAndSet until no concurrent
                    // update slips in between, so only errorResId changes and every other field
                    // keeps its value.
                    do {
                        val value = l.value
                    } while (!l.compareAndSet(value, value.copy(errorResId = 2132018646)))
                }
            }

            6 -> {
                val pin = o as String
                val viewModel = fragment.getToolsViewModel()
                if (pin.length >= 4 && pin.all { it.isDigit() }) {
                    viewModel.viewModelScope.launch { UnlockPhotosAction(viewModel, pin)() }
                } else {
                    // PIN must be at least 4 digits
                    val l2 = viewModel.pinState
                    do {
                        val value2 = l2.value
                    } while (!l2.compareAndSet(value2, value2.copy(errorResId = 2132018646)))
                }
            }

            7 -> {
                // The dashboard passes the locked tool, or null from its upgrade card.
                val toolName = (o as ToolTab?)?.name?.lowercase(Locale.ROOT) ?: "dashboard"
                // Locale.ROOT keeps the lowercased name the same under any device locale, so the
                // analytics value and entry_reason, such as tools_dashboard, stay consistent.
                AnalyticsManager.capture("tools_premium_upsell_tapped", mapOf("tool" to toolName))
                val intent = Intent(fragment.requireContext(), OnboardingActivity::class.java).apply {
                    putExtra("force_paywall_only", true)
                    putExtra("paywall_surface", "in_app")
                    putExtra("entry_reason", "tools_$toolName")
                }
                fragment.startActivity(intent)
            }

            else -> {
                // Any index outside 0 to 7 lands here and expects a Uri. A locked vault turns the
                // call into a logged no-op.
                val uri = o as Uri
                val viewModel = fragment.getToolsViewModel()
                if (!viewModel.pinState.value.isUnlocked) {
                    Log.w("ToolsVM", "addDalteTia: vault is locked, ignoring")
                } else {
                    viewModel.activateVaultIfNeeded()
                    viewModel.viewModelScope.launch { AddDalteTiaAction(viewModel, uri)() }
                }
            }
        }
    }
}
