package app.vpn.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.vpn.support.AddCustomDomain
import app.vpn.support.BlockStats
import app.vpn.support.BlocklistState
import app.vpn.support.BlocklistStore
import app.vpn.support.PerAppStatsState
import app.vpn.support.RemoveCustomDomain
import app.vpn.support.TrackingProtectionPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of the tracking protection screens: the protection switch and weekly count
 * (uiState), the blocklist with its custom domains (statusState) and the per-app stats
 * (statsState).
 */
class BlocklistViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context get() = getApplication()

    val settingsStore = BlocklistStore(application)

    val uiState = MutableStateFlow(TrackingProtectionPrefs.readState(application))

    val statusState: StateFlow<BlocklistState> = settingsStore.state

    val statsState: StateFlow<PerAppStatsState> = BlockStats.stateFlow

    init {
        // Follows the stored protection state for the life of the view model.
        viewModelScope.launch { ProtectionFlowCollector(this@BlocklistViewModel).invoke(this) }
        refresh()
    }

    /** Reloads the blocklist from disk and republishes the per-app stats. */
    fun refresh() {
        viewModelScope.launch { RefreshCoroutine(this@BlocklistViewModel).invoke(this) }
    }

    /** Rereads the protection switch and weekly count, for example after the VPN permission. */
    fun refreshProtectionState() {
        TrackingProtectionPrefs.rollOverWeekIfNeeded(context)
        uiState.value = TrackingProtectionPrefs.readState(context)
    }

    fun addCustomDomain(domain: String) {
        viewModelScope.launch { AddCustomDomain(domain, settingsStore).invoke() }
    }

    fun removeCustomDomain(domain: String) {
        viewModelScope.launch { RemoveCustomDomain(domain, settingsStore).invoke() }
    }
}
