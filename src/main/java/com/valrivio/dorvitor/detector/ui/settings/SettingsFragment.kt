package com.valrivio.dorvitor.detector.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.attribution.AdaptyManager
import app.cancelflow.resolveCancelRouteAction
import app.checklist.SetupChecklistLoader
import app.protection.BackgroundProtectionFlow
import app.settings.SettingsContent
import app.settings.SettingsViewModel
import app.startup.AppComponentImpl
import app.startup.ServiceProvider
import components.ComponentManagerOwner

/**
 * The Settings tab: a ComposeView showing the settings content. The view model comes from the
 * application's object graph.
 */
class SettingsFragment : Fragment() {
    val viewModel: SettingsViewModel by viewModels {
        viewModelFactory {
            initializer {
                val component = (requireActivity().application as ComponentManagerOwner).generatedComponent()
                ServiceProvider(component as AppComponentImpl, 2, 1).get() as SettingsViewModel
            }
        }
    }

    lateinit var backgroundProtectionFlow: BackgroundProtectionFlow

    /** Set while the cancel-subscription route is being resolved, so only one runs at a time. */
    var isActionRunning = false

    /** Whole days since first_app_launch_time; 0 when it was never stored. */
    val daysSinceFirstLaunch: Long
        get() {
            val first = requireContext().getSharedPreferences("app_prefs", 0).getLong("first_app_launch_time", -1L)
            return if (first == -1L) 0L else (System.currentTimeMillis() - first) / 86400000
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers its permission launchers, which must happen before the fragment is started.
        backgroundProtectionFlow =
            BackgroundProtectionFlow(this, viewModel.backgroundWorkScheduler, viewModel.notificationService)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { MaterialTheme { SettingsContent(this) } }
        return composeView
    }

    suspend fun runAction() = resolveCancelRouteAction(this)

    suspend fun refreshChecklist() =
        SetupChecklistLoader.load(requireContext(), AdaptyManager.profileFlow.value == true)
}
