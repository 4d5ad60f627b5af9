/*
 * Builds dependencies on demand for a component, keyed by a type and an id. Type 0 selects
 * services and helpers, and any other type selects view models. get() returns the object for the
 * pair it holds. Inputs come from the component's module context and from its other providers, so
 * one get() can set off further provider calls. Whether those calls return shared or fresh
 * instances is decided by how the component wraps its providers, not here.
 */
package app.startup

import androidx.core.app.NotificationManagerCompat as NotificationCompatManager
import com.valrivio.dorvitor.detector.notifications.NotificationBuilder as NotificationChannelFactory
import com.valrivio.dorvitor.detector.notifications.NotificationService
import app.input.ApplicationResolver
import com.valrivio.dorvitor.detector.ui.activities.MainAcitivityViewModel as AppViewModel
import javax.inject.Provider
import dorvitor.history.HistoryViewModel
import app.ui.status.WifiScanViewModel
import android.location.LocationManager
import app.settings.SettingsViewModel as CancelFlowViewModel
import app.cleaner.ui.ToolsViewModel
import security.scan.FileScanner
import security.scan.SecurityScanRepository
import app.daltetia.BiometricHelper
import app.daltetia.DalteTiaStore
import app.vpn.ui.BlocklistViewModel
import app.attribution.AttributionManager2
import app.attribution.LocationFinder
import com.valrivio.dorvitor.detector.worker.BackgroundWorkBuilder
import app.worker.tasks.ScanScheduler
import androidx.work.WorkManager as WorkManagerClient
import z5.WorkManagerProvider

class ServiceProvider(
    val componentImpl: AppComponentImpl,
    val providerId: Int,
    val providerType: Int
) : Provider<Any> {
    /**
     * An unknown type goes to the view-model branch, while an unknown id in either branch throws
     * AssertionError with the id, for example type 0 with id 16.
     */
    override fun get(): Any = when (providerType) {
        0 -> when (providerId) {
            0 -> NotificationService(
                componentImpl.module.context,
                componentImpl.providerOne.get() as NotificationCompatManager,
                componentImpl.providerTwo.get() as NotificationChannelFactory
            )

            1 -> NotificationCompatManager.from(componentImpl.module.context)
            2 -> NotificationChannelFactory(componentImpl.module.context)
            // Ids 3 and 4 both yield a DispatcherProvider and differ only in the argument, 0 or 1.
            3 -> DispatcherProvider(0)
            4 -> DispatcherProvider(1)
            5 -> LocationFinder(componentImpl.providerSeven.get() as LocationManager)
            // The !! turns a missing location service into a NullPointerException here instead of
            // handing null to LocationFinder under id 5.
            6 -> componentImpl.module.context.getSystemService(LocationManager::class.java)!!
            7 -> AttributionManager2(componentImpl.module.context)
            8 -> ScanScheduler(
                componentImpl.providerEleven.get() as WorkManagerClient,
                componentImpl.providerTwelve.get() as BackgroundWorkBuilder
            )

            // Takes the work manager from the WorkManagerProvider that providerTen supplies rather
            // than building one here.
            9 -> (componentImpl.providerTen.get() as WorkManagerProvider).workManager

            // The work configuration is set right after construction, before any caller can read
            // workManager from the returned provider.
            10 -> WorkManagerProvider(componentImpl.module.context).apply {
                config = componentImpl.workConfiguration()
            }

            11 -> BackgroundWorkBuilder()
            12 -> SecurityScanRepository(componentImpl.module.context)
            13 -> FileScanner(componentImpl.module.context)
            14 -> DalteTiaStore(componentImpl.module.context)
            15 -> BiometricHelper(componentImpl.module.context)
            else -> throw AssertionError(providerId)
        }

        else -> when (providerId) {
            0 -> HistoryViewModel()
            1 -> {
                // Both dependencies are still resolved although the view model takes no arguments
                componentImpl.providerThirteen.get() as ScanScheduler
                componentImpl.providerThree.get() as NotificationService
                AppViewModel()
            }

            // Gets the same scheduler and notification service that id 1 resolves and discards.
            2 -> CancelFlowViewModel(
                componentImpl.providerThirteen.get() as ScanScheduler,
                componentImpl.providerThree.get() as NotificationService
            )

            3 -> ToolsViewModel(
                componentImpl.providerFourteen.get() as SecurityScanRepository,
                componentImpl.providerFifteen.get() as FileScanner,
                componentImpl.providerSixteen.get() as DalteTiaStore,
                componentImpl.providerSeventeen.get() as BiometricHelper
            )

            // The Application comes from the module context through ApplicationResolver rather
            // than from a provider, and id 5 does the same.
            4 -> BlocklistViewModel(
                ApplicationResolver.getApplication(componentImpl.module.context)  // Application
            )

            5 -> WifiScanViewModel(
                ApplicationResolver.getApplication(componentImpl.module.context)  // Application
            )

            else -> throw AssertionError(providerId)
        }
    }
}
