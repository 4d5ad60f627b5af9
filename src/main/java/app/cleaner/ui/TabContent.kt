/*
 * Picks what an animated tab container shows for the given ToolTab. A null tab shows the
 * dashboard, HELP shows the support screen, and every other tab shows a CategoryTab wrapping the
 * shared content composable. The constructor captures every state value and callback that any
 * branch needs, and invoke passes each branch only its subset. Back actions and the dashboard
 * click handler are built with remember, so they stay the same object across recompositions until
 * their keys change.
 */
package app.cleaner.ui

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.support.SupportChatViewModel

/**
 * The dashboard branch uses tabs, isEnabled, isLoading, isGridView, expandedTabs, tabState and the
 * tab callbacks. HELP uses tabBar and tabState. The remaining fields feed
 * ContentCompositionFunction.
 */
class TabContent(
    private val tabs: List<ToolTab>,
    private val isEnabled: Boolean,
    private val isLoading: Boolean,
    private val onTabChanged: (String) -> Unit,
    private val isGridView: Boolean,
    private val onCameraClick: () -> Unit,
    private val onSmartGlassesClick: () -> Unit,
    private val tabState: MutableState<ToolTab>,
    private val tabBar: SupportChatViewModel,
    private val expandedTabs: Set<ToolTab>,
    private val selectedTab: SecurityScanUiState,
    private val onAddClick: () -> Unit,
    private val onPhotoClick: (Uri) -> Unit,
    private val onFileClick: (Uri) -> Unit,
    private val onDeleteClick: (Uri) -> Unit,
    private val pickerState: StorageCleanupUiState,
    private val isUnlocked: Boolean?,
    private val onPinReset: () -> Unit,
    private val onLock: () -> Unit,
    private val onUnlock: () -> Unit,
    private val uiState: HiddenLockerUiState,
    private val onPinEntered: (String) -> Unit,
    private val onPinCleared: (String) -> Unit,
    private val onOpenSettings: () -> Unit,
    private val onClose: () -> Unit,
    private val launcherA: ActivityResultLauncher<String>,
    private val launcherB: ActivityResultLauncher<String>,
    private val onItemClick: (Uri) -> Unit,
    private val onItemLongClick: (Uri) -> Unit,
    private val onBack: () -> Unit,
    private val showHeader: Boolean,
    private val headerHeight: Int,
) : kotlin.Function4<@JvmSuppressWildcards AnimatedContentScope, @JvmSuppressWildcards ToolTab?, @JvmSuppressWildcards Composer, @JvmSuppressWildcards Int, Unit> {
    override fun invoke(
        value1: AnimatedContentScope,
        value2: ToolTab?,
        value3: Composer,
        value4: Int,
    ) {
        // A null tab means nothing is selected yet, so the dashboard grid is shown and its clicks
        // go through TabSelectionHandler.
        if (value2 == null) {
            // The handler is rebuilt only when one of these keys changes.
            val tabSelectionHandler = remember(
                isLoading,
                isGridView,
                expandedTabs,
                onTabChanged,
                onCameraClick,
                onSmartGlassesClick,
                tabState,
            ) {
                TabSelectionHandler(
                    isLoading = isLoading,
                    isGridView = isGridView,
                    expandedTabs = expandedTabs,
                    onTextTab = onTabChanged,
                    onCameraTab = onCameraClick,
                    onSmartGlassesTab = onSmartGlassesClick,
                    tabState = tabState,
                )
            }
            // The handler becomes the dashboard's click callback; while isLoading is true it drops
            // every click.
            DashboardContent(tabs, isEnabled, isLoading, onTabChanged, tabSelectionHandler)
        } else if (value2 == ToolTab.HELP) {
            // HELP skips the CategoryTab frame and fills the whole area with the support screen,
            // driven by the support chat view model held in tabBar.
            SupportScreen(
                tabState = tabBar,
                onBack = remember(tabState) { LambdaRemap(tabState, 27) },
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // The category frame gets its own back action, remembered on tabState. Its content
            // lambda passes the vault, picker and PIN state and callbacks unchanged to
            // ContentCompositionFunction.
            CategoryTab(
                tab = value2,
                onBack = remember(tabState) { LambdaRemap(tabState, 28) },
            ) {
                ContentCompositionFunction(
                    tab = value2,
                    selectedTab = selectedTab,
                    onAddClick = onAddClick,
                    onPhotoClick = onPhotoClick,
                    onFileClick = onFileClick,
                    onDeleteClick = onDeleteClick,
                    pickerState = pickerState,
                    isUnlocked = isUnlocked,
                    onTabChanged = onTabChanged,
                    onPinReset = onPinReset,
                    onLock = onLock,
                    onUnlock = onUnlock,
                    isEnabled = isEnabled,
                    uiState = uiState,
                    onPinEntered = onPinEntered,
                    onPinCleared = onPinCleared,
                    onOpenSettings = onOpenSettings,
                    onClose = onClose,
                    tabState = tabState,
                    launcherA = launcherA,
                    launcherB = launcherB,
                    onItemClick = onItemClick,
                    onItemLongClick = onItemLongClick,
                    onBack = onBack,
                    showHeader = showHeader,
                    headerHeight = headerHeight,
                )
            }
        }
    }
}
