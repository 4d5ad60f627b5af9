/*
 * Routes a dashboard tab click unless loading. Expanded tabs in grid view report their lowercase
 * name, CAMERA and SMART_GLASSES run their own callbacks, and any other tab is selected in
 * tabState.
 */
package app.cleaner.ui

import androidx.compose.runtime.MutableState
import java.util.Locale

class TabSelectionHandler(
    private val isLoading: Boolean,
    private val isGridView: Boolean,
    private val expandedTabs: Set<ToolTab>,
    private val onTextTab: (String) -> Unit,
    private val onCameraTab: () -> Unit,
    private val onSmartGlassesTab: () -> Unit,
    private val tabState: MutableState<ToolTab>,
) : kotlin.Function1<@JvmSuppressWildcards ToolTab, Unit> {
    override fun invoke(tab: ToolTab) {
        // Tab clicks are ignored while loading.
        if (!isLoading) {
            when {
                // This branch is checked first, so an expanded CAMERA tab in grid view reports
                // "camera" instead of opening the camera.
                isGridView && tab in expandedTabs -> onTextTab(tab.name.lowercase(Locale.ROOT))
                tab == ToolTab.CAMERA -> onCameraTab()
                tab == ToolTab.SMART_GLASSES -> onSmartGlassesTab()
                else -> {
                    tabState.value = tab
                }
            }
        }
    }
}
