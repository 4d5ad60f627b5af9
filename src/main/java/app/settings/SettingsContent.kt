package app.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.lifecycleScope
import app.attribution.AdaptyManager
import app.attribution.AnalyticsManager
import app.attribution.PaywallFetchPolicy
import app.attribution.PrefsUtils
import app.cancelflow.SettingsAction
import app.cancelflow.SettingsCallback
import app.cancelflow.SettingsDialogAction
import app.cancelflow.ResultContent
import app.cancelflow.SettingsScreen
import app.cancelflow.bindBackgroundProtection
import app.cancelflow.showGuideCoroutine
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import kotlinx.coroutines.launch

/**
 * The settings tab's content (the settings body of app/detector/background/ScreenContentLambda,
 * written with the Compose runtime): the screen's remembered states, its effects and its row
 * callbacks, handed to SettingsScreen.
 */
@Composable
fun SettingsContent(fragment: SettingsFragment) {
    val context = fragment.requireContext()
    // Whether background protection is on; filled in by the resume effect below.
    val permissionGrantedState = remember { mutableStateOf(false) }
    // Metric units are on when the preference is absent.
    val metricUnitsState = remember { mutableStateOf(PrefsUtils.getBoolean2(context, "metric_units", true)) }
    val languageState = remember { mutableStateOf(languageLabel(fragment)) }
    val scanDurationState = remember { mutableStateOf(scanDurationLabel(fragment)) }
    // True once at least 10 whole days have passed since the first launch (-1: never stored).
    val isLongTermUser = remember {
        val firstLaunch = context.getSharedPreferences("app_prefs", 0).getLong("first_app_launch_time", -1L)
        !(firstLaunch == -1L || (System.currentTimeMillis() - firstLaunch) / 86400000 < 10L)
    }
    val protectionEnabled = AdaptyManager.profileFlow.collectAsState().value
    val protectionStatus = AdaptyManager.fetchPolicyFlow.collectAsState().value
    val guideShown = remember { PrefsUtils.getBoolean2(context, "is_show_guide_2", false) }
    val protectionToggleState = remember { mutableStateOf(protectionEnabled ?: guideShown) }
    val guideShownState = remember { mutableStateOf(guideShown) }
    // The premium state follows the fetch policy: the real state (or the stored unlock while it
    // is unknown), or the forced free / premium value.
    LaunchedEffect(protectionEnabled, protectionStatus) {
        protectionToggleState.value = when (protectionStatus) {
            PaywallFetchPolicy.USE_REAL_PREMIUM_STATUS -> protectionEnabled ?: guideShown
            PaywallFetchPolicy.FORCE_FREE_USER -> false
            PaywallFetchPolicy.FORCE_PREMIUM_SUBSCRIPTION, PaywallFetchPolicy.FORCE_PREMIUM_LIFETIME -> true
        }
    }
    val dialogState = fragment.viewModel.dialogState.collectAsState().value
    LaunchedEffect(Unit) { bindBackgroundProtection(fragment, permissionGrantedState) }
    // On every resume the stored values are read again so the screen matches the prefs.
    LifecycleResumeEffect(key1 = fragment) {
        permissionGrantedState.value = PrefsUtils.getBoolean2(context, "DorviTorTrackingDetectionWorkerOn", false)
        fragment.backgroundProtectionFlow.refreshState()
        guideShownState.value = PrefsUtils.getBoolean2(context, "is_show_guide_2", false)
        fragment.lifecycleScope.launch { showGuideCoroutine(fragment) }
        onPauseOrDispose { }
    }
    ResultContent(dialogState, SettingsAction(fragment, 1))
    if (isLongTermUser) {
        LaunchedEffect(Unit) {
            AnalyticsManager.capture(
                "settings_lifetime_promo_shown",
                mapOf("days_since_first_launch" to fragment.daysSinceFirstLaunch),
            )
        }
    }
    val metricUnitsCallback: (Boolean) -> Unit = { enabled ->
        PrefsUtils.putBoolean2(context, "metric_units", enabled)
        metricUnitsState.value = enabled
    }
    SettingsScreen(
        showConfetti = permissionGrantedState.value,
        hasAnswers = metricUnitsState.value,
        title = languageState.value,
        description = scanDurationState.value,
        status = isLongTermUser,
        paywallPreloadEnabled = protectionToggleState.value,
        confettiEnabled = guideShownState.value,
        backupEnabled = protectionStatus,
        onItemClick = SettingsAction(fragment, 3),
        onClick2 = SettingsCallback(fragment, 1),
        onClick3 = metricUnitsCallback,
        onClick4 = SettingsAction(fragment, 4),
        onClick5 = SettingsDialogAction(fragment, languageState, 0),
        onClick6 = SettingsDialogAction(fragment, scanDurationState, 1),
        onClick7 = SettingsAction(fragment, 5),
        onClick8 = SettingsAction(fragment, 6),
        onClick9 = SettingsAction(fragment, 7),
        onClick10 = SettingsAction(fragment, 8),
        onClick11 = { item -> SettingsCallback(fragment, 2)(item.id) },
        onClick12 = SettingsAction(fragment, 9),
        onClick13 = SettingsAction(fragment, 10),
        onClick14 = SettingsAction(fragment, 11),
        onClick15 = SettingsAction(fragment, 12),
        onClick16 = SettingsAction(fragment, 13),
        onClick17 = SettingsAction(fragment, 0),
        onValueChange = SettingsCallback(fragment, 0),
        onClick18 = SettingsAction(fragment, 2),
    )
}

/** The name of the app's language, or the default label when none is set or it is not listed. */
private fun languageLabel(fragment: SettingsFragment): String {
    val locales = AppCompatDelegate.getApplicationLocales()
    if (locales.isEmpty) return fragment.getString(R.string.language_default)
    val code = locales.get(0)?.toLanguageTag()?.take(2) ?: ""
    val names = fragment.resources.getStringArray(R.array.language_entries)
    val index = fragment.resources.getStringArray(R.array.language_values).indexOf(code)
    return if (index >= 0 && index < names.size) names[index] else fragment.getString(R.string.language_default)
}

/** The label of the stored scan interval; an unknown value shows the second label. */
private fun scanDurationLabel(fragment: SettingsFragment): String {
    val saved = PrefsUtils.getString2(fragment.requireContext(), "scan_duration", fragment.getString(R.string.scan_interval_default))
    val labels = fragment.resources.getStringArray(R.array.scan_interval_entries)
    val index = fragment.resources.getStringArray(R.array.scan_interval_values).indexOf(saved)
    return if (index >= 0 && index < labels.size) labels[index] else labels[1]
}
