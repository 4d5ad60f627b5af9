/*
 * Routes two-argument calls to one of the bodies numbered 0 to 28 by id, with every other id
 * falling into a final body, each working on the object held in captured. Most bodies cast p1 to a
 * composer and p2 to an int of flags, then either emit a screen for an activity or fragment
 * together with its callbacks, or call X when U returns false. Other ids do non-UI work: a
 * character search, a fold over context elements that can throw, rectangle matching, passing
 * changed sets to a recomposer or to an Sb.h_2, and sorting objects into a dispatcher. Callback
 * and state objects are built only when R yields the m_2.a marker or a dependency check reports
 * true, and each new one is handed to p0.
 */
package app.detector.background

import A2.n_2 as LifecycleEffects
import B.T_2
import K.v_2
import Qb.d0_2
import Ub.L_2
import a0.e0_2
import a0.o2_2
import dorvitor.history.HistoryScreenState
import dorvitor.history.HistoryScreens
import dorvitor.history.HistoryViewModel
import android.graphics.RectF
import androidx.glance.appwidget.protobuf.j0_2
import app.actions.StateAction
import app.actions.StateToggle
import app.callbacks.StateCallback
import app.detector.screen.DeviceDetailFragment
import app.detector.screen.DeviceDetailScreens
import app.detector.screen.DeviceDetailsAction
import app.detector.screen.DeviceDetailsState
import app.devicelist.DeviceListScreenState
import app.devicelist.DeviceListScreens
import app.devices.ui.SmartGlassesAction
import app.devices.ui.SmartGlassesScanUiState
import app.devices.ui.SmartGlassesScreens
import app.home.HomeViewModel
import app.home.ReportSummary
import app.home.ScanFilter
import app.home.ScanStatus
import app.home.ScanSummary
import app.home.ui.ScanComponents
import app.navigation.ScreenAction
import app.onboarding.OnboardingPaywallCallback
import app.onboarding.OnboardingScreens
import app.onboarding.PaywallAction
import app.onboarding.PaywallUiState
import app.onboarding.ToolActivationAction
import app.onboarding.ToolHighlight
import app.onboarding.ToolSpec
import app.onboarding.TrackingProtectionEnabler
import app.prefs.Prefs
import app.prefs.ProtectionState
import app.prefs.ProtectionStatus
import app.securitycheck.SecurityCheckAction
import app.securitycheck.SecurityCheckRefresher
import app.securitycheck.SecurityCheckScreens
import app.securitycheck.SecurityCheckState
import app.securitycheck.SecurityLevel
import app.securitycheck.TrackerDeviceInfo
import app.settings.PulseScaleLayer
import app.cancelflow.SettingsAction
import app.settings.SettingsComposables
import app.settings.SettingsDialogState
import app.settings.SettingsPermissionCheck
import app.settings.SettingsProtectionSync
import app.settings.SettingsRatingEffect
import app.settings.SettingsSelectionAction
import app.settings.SettingsToggleAction
import app.settings.SettingsViewModel
import app.theme.AppColors
import app.ui.status.WifiScanAction
import app.ui.status.WifiScanScreens
import com.valrivio.dorvitor.detector.ui.devicelist.DeviceListActivity
import com.valrivio.dorvitor.detector.ui.history.HistoryFragment
import com.valrivio.dorvitor.detector.ui.main.smartglasses.SmartGlassesScanActivity
import com.valrivio.dorvitor.detector.ui.main.wifi.WifiScanActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingCompleteProtectionFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingDigitalTrackingFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPhysicalTrackingFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingToolActivationFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingToolsIntroFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingTrackingIntroFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingTrackingProtectionFragment
import com.valrivio.dorvitor.detector.ui.securitycheck.SecurityCheckActivity
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import d0.A0_2
import d0.G0_2
import d0.I0_2
import d0.f0_2
import d0.m_2
import d0.n_2
import d0.t_2
import d0.y0_2
import f0.h_2
import n.o
import n0.E_2
import ua.k_2
import w0.q_2

/**
 * Shared body for composable content and callbacks; [id] selects which body runs
 * and [captured] holds the object it works on.
 */
class ScreenContentLambda(@JvmField val id: Int, @JvmField val captured: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Takes an extra leading int that is ignored, so three-argument callers get the same object
     * the two-argument primary constructor builds.
     */
    constructor(unused: Int, id: Int, captured: Any?) : this(id, captured)

    /**
     * Body for id 24, building the settings screen for the SettingsFragment in captured. It first
     * sets up holders for permission, metric units, language label, scan duration label, the
     * long-term flag, the guide flag and the protection toggle. It then wires protection sync, the
     * permission check, a resume action and the rating effect, shows the view model's dialog,
     * builds every callback, and passes all of it to SettingsScreen. When U returns false it only
     * calls X.
     */
    private fun settingsContent(p1: Any?, p2: Any?): Any? {
        val composer = p1 as n_2
        val flags = p2 as Int
        // changed is false only when the low two bits equal 2: flags 2 or 6 give false, while 0, 1
        // or 3 give true. The low bit alone goes to U as its first argument.
        val changed = (flags and 3) != 2
        val composerImpl = composer as t_2
        val shouldCompose = composerImpl.U(flags and 1, changed)
        val unit = ia.A_2.a
        if (shouldCompose) {
            // The permission holder starts at false when first built; the same holder is later
            // given to SettingsPermissionCheck and to the resume StateAction.
            var permissionValue = composerImpl.R()
            val empty = m_2.a
            if (permissionValue === empty) {
                permissionValue = d0.A_2.y(false)
                composerImpl.p0(permissionValue)
            }
            val permissionGrantedState = permissionValue as f0_2
            var metricValue = composerImpl.R()
            val fragment = captured as SettingsFragment
            if (metricValue === empty) {
                val context = fragment.requireContext()
                // Metric units default to true when metric_units has never been written.
                metricValue = d0.A_2.y(Prefs.getBoolean(context, "metric_units", true))
                composerImpl.p0(metricValue)
            }
            val metricUnitsState = metricValue as f0_2
            var languageValue = composerImpl.R()
            if (languageValue === empty) {
                // The label comes from the first entry of o.b(); with no entries the fallback
                // string resource is used.
                val locales = o.b()
                val languageName: String
                if (locales.a.isEmpty()) {
                    languageName = fragment.getString(2132017805)
                } else {
                    val locale = locales.a.get(0)
                    var code: String? = null
                    if (locale != null) {
                        val tag: String? = locale.toLanguageTag()
                        if (tag != null) {
                            // The tag passes through M0 with 2 before lookup. A null locale or
                            // null tag leaves code null, and it then becomes an empty string.
                            code = Ob.u_2.M0(2, tag)
                        }
                    }
                    if (code == null) {
                        code = ""
                    }
                    val languageNames = fragment.resources.getStringArray(2130903049)
                    val languageCodes = fragment.resources.getStringArray(2130903050)
                    // Names and codes are parallel arrays matched by index. If the code sits at
                    // index 3 and the names array has at least 4 entries, names[3] is used; a code
                    // not found, or a names array too short for the index, gives the fallback
                    // string.
                    val index = languageCodes.indexOf(code)
                    if (index >= 0 && index < languageNames.size) {
                        languageName = languageNames[index]
                    } else {
                        languageName = fragment.getString(2132017805)
                    }
                }
                languageValue = d0.A_2.y(languageName)
                composerImpl.p0(languageValue)
            }
            val languageState = languageValue as f0_2
            var durationValue = composerImpl.R()
            if (durationValue === empty) {
                // The saved scan_duration falls back to a string resource when unset, and values
                // and labels are parallel arrays matched by index.
                val savedDuration = Prefs.getString(fragment.requireContext(), "scan_duration", fragment.getString(2132018297))
                val durationValues = fragment.resources.getStringArray(2130903055)
                val durationLabels = fragment.resources.getStringArray(2130903054)
                val index = durationValues.indexOf(savedDuration)
                val durationLabel: String
                if (index >= 0 && index < durationLabels.size) {
                    durationLabel = durationLabels[index]
                } else {
                    // An unknown saved value falls back to the second label, so the labels array
                    // needs at least two entries or this read throws.
                    durationLabel = durationLabels[1]
                }
                durationValue = d0.A_2.y(durationLabel)
                composerImpl.p0(durationValue)
            }
            val scanDurationState = durationValue as f0_2
            var longTermValue = composerImpl.R()
            if (longTermValue === empty) {
                // first_app_launch_time reads -1 when never stored, which forces the flag false.
                // The elapsed milliseconds are divided by 86400000 with integer division, so 9
                // days and 23 hours gives 9 and stays false, while exactly 10 days gives 10 and
                // turns it true. The flag is computed only when R yields the marker, not on every
                // call.
                val firstLaunch = fragment.requireContext().getSharedPreferences("app_prefs", 0)
                    .getLong("first_app_launch_time", -1L)
                // True once at least 10 days have passed since the first launch
                longTermValue = !(firstLaunch == -1L || (System.currentTimeMillis() - firstLaunch) / 86400000 < 10L)
                composerImpl.p0(longTermValue)
            }
            val isLongTermUser = longTermValue as Boolean
            // Both ProtectionState flows pass through o. Their values feed the toggle's start
            // value, the sync object and the screen.
            val protectionEnabledState = d0.A_2.o(ProtectionState.enabledFlow, composerImpl)
            val protectionStatusState = d0.A_2.o(ProtectionState.statusFlow, composerImpl)
            var guideValue = composerImpl.R()
            if (guideValue === empty) {
                val context = fragment.requireContext()
                // The guide flag defaults to false when is_show_guide_2 is unset. It is kept as a
                // plain Boolean, and a separate holder is built from it below.
                guideValue = Prefs.getBoolean(context, "is_show_guide_2", false)
                composerImpl.p0(guideValue)
            }
            val guideShownBoxed = guideValue as Boolean?
            val guideShown: Boolean = guideShownBoxed!!
            var protectionToggleValue = composerImpl.R()
            // The toggle starts from the current enabled value, and only when that value is null
            // does it start from the guide flag. This branch runs only on the marker, so later
            // enabled values do not reset it here.
            if (protectionToggleValue === empty) {
                val enabled = protectionEnabledState.value as Boolean?
                protectionToggleValue = d0.A_2.y(if (enabled != null) enabled else guideShown)
                composerImpl.p0(protectionToggleValue)
            }
            val protectionToggleState = protectionToggleValue as f0_2
            var guideStateValue = composerImpl.R()
            if (guideStateValue === empty) {
                guideStateValue = d0.A_2.y(guideShownBoxed)
                composerImpl.p0(guideStateValue)
            }
            val guideShownState = guideStateValue as f0_2
            val enabledValue = protectionEnabledState.value as Boolean?
            val statusValue = protectionStatusState.value as ProtectionStatus?
            val syncChanged = composerImpl.f(protectionStatusState) or composerImpl.f(protectionEnabledState)
            // The sync object is rebuilt whenever f reports a change in either flow state.
            // guideShown and the toggle holder are captured at build time.
            var protectionSync = composerImpl.R()
            if (syncChanged || protectionSync === empty) {
                protectionSync = SettingsProtectionSync(guideShown, protectionStatusState, protectionEnabledState, protectionToggleState, null)
                composerImpl.p0(protectionSync)
            }
            // enabledValue and statusValue are passed next to the sync object, so the call is tied
            // to the current protection values.
            d0.A_2.h(enabledValue, statusValue, protectionSync as Function2<Any?, Any?, Any?>, composerImpl)
            // Dialog state is read from the SettingsViewModel obtained through
            // viewModelLazy.value.
            val dialogState = d0.A_2.o((fragment.viewModelLazy.value as SettingsViewModel).dialogState, composerImpl)
            val permissionCheckChanged = composerImpl.h(fragment)
            var permissionCheck = composerImpl.R()
            if (permissionCheckChanged || permissionCheck === empty) {
                permissionCheck = SettingsPermissionCheck(fragment, permissionGrantedState, null)
                composerImpl.p0(permissionCheck)
            }
            // The permission check goes to f with unit as its key, which never varies. Only the
            // object itself changes, when h(fragment) reports true.
            d0.A_2.f(composerImpl, unit, permissionCheck as Function2<Any?, Any?, Any?>)
            val resumeEvent = androidx.lifecycle.o.ON_RESUME
            val resumeChanged = composerImpl.h(fragment)
            var onResume = composerImpl.R()
            if (resumeChanged || onResume === empty) {
                onResume = StateAction(fragment, permissionGrantedState, guideShownState, 3)
                composerImpl.p0(onResume)
            }
            // The StateAction with selector 3 is bound to ON_RESUME through LifecycleEffects.a and
            // shares the permission and guide holders with the rest of the screen.
            LifecycleEffects.a(resumeEvent, null, onResume as Function0<Unit>, composerImpl, 6)
            val dialogValue = dialogState.value as SettingsDialogState
            val dismissChanged = composerImpl.h(fragment)
            var onAction1 = composerImpl.R()
            if (dismissChanged || onAction1 === empty) {
                onAction1 = SettingsAction(fragment, 1)
                composerImpl.p0(onAction1)
            }
            SettingsComposables.SettingsDialog(dialogValue, onAction1 as Function0<Unit>, composerImpl, 0)
            // The rating effect is set up only for long-term users. Each branch calls e0 with its
            // own number, and the single q(false) after the if follows either one, so any new
            // branch needs the same single e0 call.
            if (isLongTermUser) {
                composerImpl.e0(1282380948)
                val ratingChanged = composerImpl.h(fragment)
                var ratingEffect = composerImpl.R()
                if (ratingChanged || ratingEffect === empty) {
                    ratingEffect = SettingsRatingEffect(fragment, null)
                    composerImpl.p0(ratingEffect)
                }
                d0.A_2.f(composerImpl, unit, ratingEffect as Function2<Any?, Any?, Any?>)
            } else {
                composerImpl.e0(1275385488)
            }
            composerImpl.q(false)
            // Current values are read out of the holders here, while the holders themselves stay
            // shared with the callbacks built below.
            val permissionGranted = permissionGrantedState.value as Boolean
            val metricUnits = metricUnitsState.value as Boolean
            val language = languageState.value as String
            val scanDuration = scanDurationState.value as String
            val protectionToggle = protectionToggleState.value as Boolean
            val guideShownValue = guideShownState.value as Boolean
            val protectionStatus = protectionStatusState.value as ProtectionStatus?
            val action3Changed = composerImpl.h(fragment)
            // Each callback below has the same shape: it is rebuilt when h(fragment) reports true
            // or R yields the marker, then handed to p0. The int given to SettingsAction or
            // SettingsToggleAction is all that tells two callbacks of one class apart, so each
            // number must stay with the SettingsScreen argument it is passed as.
            var action3 = composerImpl.R()
            if (action3Changed || action3 === empty) {
                action3 = SettingsAction(fragment, 3)
                composerImpl.p0(action3)
            }
            val onAction3 = action3 as Function0<Unit>
            val toggle1Changed = composerImpl.h(fragment)
            var toggle1 = composerImpl.R()
            if (toggle1Changed || toggle1 === empty) {
                toggle1 = SettingsToggleAction(fragment, 1)
                composerImpl.p0(toggle1)
            }
            val onToggle1 = toggle1 as k_2
            val metricChanged = composerImpl.h(fragment)
            var metricCallback = composerImpl.R()
            if (metricChanged || metricCallback === empty) {
                // StateCallback gets selector 14 and the same metric holder that supplied
                // metricUnits above.
                metricCallback = StateCallback(14, fragment, metricUnitsState)
                composerImpl.p0(metricCallback)
            }
            val onMetricUnitsChange = metricCallback as k_2
            val languageClickChanged = composerImpl.h(fragment)
            var languageClick = composerImpl.R()
            if (languageClickChanged || languageClick === empty) {
                // The language and duration selections share one class, differ only by 0 and 1,
                // and each holds its own label holder.
                languageClick = SettingsSelectionAction(fragment, languageState, 0)
                composerImpl.p0(languageClick)
            }
            val onLanguageClick = languageClick as Function0<Unit>
            val durationClickChanged = composerImpl.h(fragment)
            var durationClick = composerImpl.R()
            if (durationClickChanged || durationClick === empty) {
                durationClick = SettingsSelectionAction(fragment, scanDurationState, 1)
                composerImpl.p0(durationClick)
            }
            val onScanDurationClick = durationClick as Function0<Unit>
            val action4Changed = composerImpl.h(fragment)
            var action4 = composerImpl.R()
            if (action4Changed || action4 === empty) {
                action4 = SettingsAction(fragment, 4)
                composerImpl.p0(action4)
            }
            val onAction4 = action4 as Function0<Unit>
            val action5Changed = composerImpl.h(fragment)
            var action5 = composerImpl.R()
            if (action5Changed || action5 === empty) {
                action5 = SettingsAction(fragment, 5)
                composerImpl.p0(action5)
            }
            val onAction5 = action5 as Function0<Unit>
            val action6Changed = composerImpl.h(fragment)
            var action6 = composerImpl.R()
            if (action6Changed || action6 === empty) {
                action6 = SettingsAction(fragment, 6)
                composerImpl.p0(action6)
            }
            val onAction6 = action6 as Function0<Unit>
            val action7Changed = composerImpl.h(fragment)
            var action7 = composerImpl.R()
            if (action7Changed || action7 === empty) {
                action7 = SettingsAction(fragment, 7)
                composerImpl.p0(action7)
            }
            val onAction7 = action7 as Function0<Unit>
            val action8Changed = composerImpl.h(fragment)
            var action8 = composerImpl.R()
            if (action8Changed || action8 === empty) {
                action8 = SettingsAction(fragment, 8)
                composerImpl.p0(action8)
            }
            val onAction8 = action8 as Function0<Unit>
            val toggle2Changed = composerImpl.h(fragment)
            var toggle2 = composerImpl.R()
            if (toggle2Changed || toggle2 === empty) {
                toggle2 = SettingsToggleAction(fragment, 2)
                composerImpl.p0(toggle2)
            }
            val onToggle2 = toggle2 as k_2
            val action9Changed = composerImpl.h(fragment)
            var action9 = composerImpl.R()
            if (action9Changed || action9 === empty) {
                action9 = SettingsAction(fragment, 9)
                composerImpl.p0(action9)
            }
            val onAction9 = action9 as Function0<Unit>
            val action10Changed = composerImpl.h(fragment)
            var action10 = composerImpl.R()
            if (action10Changed || action10 === empty) {
                action10 = SettingsAction(fragment, 10)
                composerImpl.p0(action10)
            }
            val onAction10 = action10 as Function0<Unit>
            val action11Changed = composerImpl.h(fragment)
            var action11 = composerImpl.R()
            if (action11Changed || action11 === empty) {
                action11 = SettingsAction(fragment, 11)
                composerImpl.p0(action11)
            }
            val onAction11 = action11 as Function0<Unit>
            val action12Changed = composerImpl.h(fragment)
            var action12 = composerImpl.R()
            if (action12Changed || action12 === empty) {
                action12 = SettingsAction(fragment, 12)
                composerImpl.p0(action12)
            }
            val onAction12 = action12 as Function0<Unit>
            val action13Changed = composerImpl.h(fragment)
            var action13 = composerImpl.R()
            if (action13Changed || action13 === empty) {
                action13 = SettingsAction(fragment, 13)
                composerImpl.p0(action13)
            }
            val onAction13 = action13 as Function0<Unit>
            val action0Changed = composerImpl.h(fragment)
            var action0 = composerImpl.R()
            if (action0Changed || action0 === empty) {
                action0 = SettingsAction(fragment, 0)
                composerImpl.p0(action0)
            }
            val onAction0 = action0 as Function0<Unit>
            val toggle0Changed = composerImpl.h(fragment)
            var toggle0 = composerImpl.R()
            if (toggle0Changed || toggle0 === empty) {
                toggle0 = SettingsToggleAction(fragment, 0)
                composerImpl.p0(toggle0)
            }
            val onToggle0 = toggle0 as k_2
            val action2Changed = composerImpl.h(fragment)
            var action2 = composerImpl.R()
            if (action2Changed || action2 === empty) {
                action2 = SettingsAction(fragment, 2)
                composerImpl.p0(action2)
            }
            // Arguments are positional: the eight values first, then callbacks in the order the
            // screen takes them, with action 0 and toggle 0 near the end and action 2 last.
            // Swapping two locals of the same type compiles but changes which control triggers
            // which action.
            SettingsComposables.SettingsScreen(permissionGranted, metricUnits, language, scanDuration, isLongTermUser,
                protectionToggle, guideShownValue, protectionStatus, onAction3, onToggle1, onMetricUnitsChange,
                onLanguageClick, onScanDurationClick, onAction4, onAction5, onAction6, onAction7, onAction8, onToggle2,
                onAction9, onAction10, onAction11, onAction12, onAction13, onAction0, onToggle0,
                action2 as Function0<Unit>, null, composerImpl, 221184)
            return unit
        }
        // When U returns false, none of the holders or callbacks are touched and only X is called.
        composerImpl.X()
        return unit
    }

    /**
     * Body for id 25, drawing the scanning indicator. It opens a column node, inside it a box
     * whose modifier carries PulseScaleLayer built from the E.d_2 in captured, and inside that a
     * ring box holding an icon. It then adds title and description text to the column. Three nodes
     * are opened with i0 and three q(true) calls close them in reverse order.
     */
    private fun scanningContent(p1: Any?, p2: Any?): Any? {
        val composer = p1 as n_2
        val flags = p2 as Int
        val changed = (flags and 3) != 2
        val composerImpl = composer as t_2
        if (composerImpl.U(flags and 1, changed)) {
            val baseModifier = p0.p_2.a
            // The column modifier applies c_2.c with 1.0f, then o with 0.0f, 16f and 1; the column
            // policy uses 20f with alignment N.
            val columnModifier = androidx.compose.foundation.layout.a.o(
                androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f), 0.0f, 16f, 1)
            val centerAlignment = p0.c_2.N
            val columnPolicy = v_2.a(K.i_2.h(20f), centerAlignment, composerImpl, 54)
            val columnKeyHash = d0.A_2.u(composerImpl)
            val columnLocals = composerImpl.l()
            val columnMaterialized = p0.a.c(columnModifier, composerImpl)
            val nodeFactory = O0.k_2.b
            // Every node here repeats one sequence: i0, then k(nodeFactory) when S is true or s0
            // otherwise, then H for measure policy and locals, the key hash, and finally H for the
            // modifier. The key hash is written only when S is true or R returns a different
            // value.
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.s0()
            }
            val setMeasurePolicy = O0.k_2.f
            d0.A_2.H(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocals = O0.k_2.e
            d0.A_2.H(composerImpl, columnLocals, setLocals)
            val setKeyHash = O0.k_2.g
            if (composerImpl.S || composerImpl.R() != columnKeyHash) {
                Z3.a.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = O0.k_2.d
            d0.A_2.H(composerImpl, columnMaterialized, setModifier)
            val animatable = captured as E.d_2
            val animatableChanged = composerImpl.h(animatable)
            var scaleLayer = composerImpl.R()
            if (animatableChanged || scaleLayer === m_2.a) {
                // The scale layer is rebuilt only when h reports the animatable changed or R
                // yields the marker; PulseScaleLayer receives selector 0.
                scaleLayer = PulseScaleLayer(animatable, 0)
                composerImpl.p0(scaleLayer)
            }
            val pulseModifier = androidx.compose.ui.graphics.a.a(baseModifier, scaleLayer as k_2)
            val pulsePolicy = K.o.e(p0.c_2.A, false)
            val pulseKeyHash = d0.A_2.u(composerImpl)
            val pulseLocals = composerImpl.l()
            val pulseMaterialized = p0.a.c(pulseModifier, composerImpl)
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.s0()
            }
            d0.A_2.H(composerImpl, pulsePolicy, setMeasurePolicy)
            d0.A_2.H(composerImpl, pulseLocals, setLocals)
            if (composerImpl.S || composerImpl.R() != pulseKeyHash) {
                Z3.a.v(pulseKeyHash, composerImpl, pulseKeyHash, setKeyHash)
            }
            d0.A_2.H(composerImpl, pulseMaterialized, setModifier)
            // 80f is shared by the halo and ring modifiers, and 40f by the inner halo call and the
            // icon, so changing one size without its partner shifts their relative scale.
            val outerSize = 80f
            val haloModifier = androidx.compose.foundation.layout.c_2.j(baseModifier, outerSize)
            val primaryColor = AppColors.primary
            // The halo uses primary at 0.4f, the ring fill blends primary and secondary at 0.2f
            // each, and the 2f ring border blends accent and accentSecondary at 0.6f each.
            val haloColor = w0.u_2.c(0.4f, primaryColor)
            val circleShape = R.g_2.a
            val haloBackground = androidx.compose.foundation.a.b(haloModifier, haloColor, circleShape)
            val innerSize = 40f
            K.o.a(j8.b_2.l(haloBackground, innerSize, w0.S_2.a), composerImpl, 0)
            val ringModifier = androidx.compose.foundation.layout.c_2.j(baseModifier, outerSize)
            val brushCompanion = q_2.Companion
            val fillStart = w0.u_2.c(0.2f, primaryColor)
            val fillStartColor = w0.u_2(fillStart)
            val fillEnd = w0.u_2.c(0.2f, AppColors.secondary)
            val ringFill = androidx.compose.foundation.a.a(ringModifier,
                w0.p_2.b(brushCompanion, listOf(fillStartColor, w0.u_2(fillEnd)), 0L, 0L, 14), circleShape, 4)
            val accentColor = AppColors.accent
            val borderStart = w0.u_2.c(0.6f, accentColor)
            val borderStartColor = w0.u_2(borderStart)
            val borderEnd = w0.u_2.c(0.6f, AppColors.accentSecondary)
            val ringBorder = Hc.e_2.k(ringFill, 2f,
                w0.p_2.b(brushCompanion, listOf(borderStartColor, w0.u_2(borderEnd)), 0L, 0L, 14), circleShape)
            val ringPolicy = K.o.e(p0.c_2.E, false)
            val ringKeyHash = d0.A_2.u(composerImpl)
            val ringLocals = composerImpl.l()
            val ringMaterialized = p0.a.c(ringBorder, composerImpl)
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.s0()
            }
            d0.A_2.H(composerImpl, ringPolicy, setMeasurePolicy)
            d0.A_2.H(composerImpl, ringLocals, setLocals)
            if (composerImpl.S || composerImpl.R() != ringKeyHash) {
                Z3.a.v(ringKeyHash, composerImpl, ringKeyHash, setKeyHash)
            }
            d0.A_2.H(composerImpl, ringMaterialized, setModifier)
            // The icon is drawn in accent color at 40f inside the ring box.
            e0_2.a(3504, 0, accentColor, t5.l_2.d(), androidx.compose.foundation.layout.c_2.j(baseModifier, innerSize),
                composerImpl, null)
            // These two calls close the ring box and then the pulse box, so the text that follows
            // goes straight into the column.
            composerImpl.q(true)
            composerImpl.q(true)
            // The title uses size 20 with weight G and -0.3 passed through K. The description uses
            // size 14, weight E, line height 20 and the secondary text color.
            val title = Hc.d_2.Q(composerImpl, 2132018398)
            val titleSize = j8.b_2.L(20)
            val titleWeight = d1.k_2.G
            o2_2.b(title, null, w0.u_2.d, titleSize, null, titleWeight, null, j8.b_2.K(-0.3), null, null, 0L, 0, false,
                0, 0, null, null, composerImpl, 200064, 0, 130898)
            val description = Hc.d_2.Q(composerImpl, 2132018397)
            val descriptionSize = j8.b_2.L(14)
            val descriptionWeight = d1.k_2.E
            val descriptionColor = AppColors.textSecondary
            val descriptionLineHeight = j8.b_2.L(20)
            o2_2.b(description, androidx.compose.foundation.layout.a.o(baseModifier, 8f, 0.0f, 2), descriptionColor,
                descriptionSize, null, descriptionWeight, null, 0L, null, k1.k_2(3), descriptionLineHeight, 0, false, 0,
                0, null, null, composerImpl, 200112, 6, 129488)
            // Closes the column opened first.
            composerImpl.q(true)
        } else {
            composerImpl.X()
        }
        return ia.A_2.a
    }

    /**
     * Body for id 28, handing a set of changed objects to the recomposer in captured. Under the
     * lock on recomposer.c it checks the state, adds qualifying elements to recomposer.h through
     * d, and asks y for a continuation. That continuation is resumed with unit only after the lock
     * is released.
     */
    private fun onSnapshotApplied(p1: Any?, p2: Any?): Any? {
        val recomposer = captured as G0_2
        val changed = p1 as Set<*>
        p2 as n0.f_2
        var continuation: Qb.j_2?
        synchronized(recomposer.c) {
            // compareTo on the enum follows declaration order, so the work runs only for states
            // declared at or after Idle. Any earlier state skips it and leaves continuation null.
            if ((recomposer.u.value as A0_2).compareTo(A0_2.Idle) >= 0) {
                val pending = recomposer.h
                // An h_2 set is walked through its scatter set directly, in groups of eight slots.
                // Any other Set goes through the plain loop below, and both paths apply the same
                // filter.
                if (changed is h_2) {
                    val scatterSet = changed.A
                    val elements = scatterSet.b
                    val metadata = scatterSet.a_2
                    // metadata holds one Long per group. Size minus 2 is the last group index
                    // scanned, and a size below 2 means nothing is scanned; for example, size 3
                    // gives lastIndex 1.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // Skip groups whose eight slots are all empty or deleted
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // slotCount is 8 for every group before the last and 7 for the
                                // last. With lastIndex 1, group 0 gives (0 - 1).inv() = 0, so 8;
                                // group 1 gives (0).inv() = -1, whose top bit shifted down is 1,
                                // so 7.
                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // A lowest byte below 128 marks a filled slot. The element
                                    // index is group times 8 plus slot, so group 1 slot 2 reads
                                    // elements[10], and shifting by 8 brings the next slot's byte
                                    // down.
                                    if ((slots and 0xffL) < 128L) {
                                        val element = elements[(group shl 3) + slot]
                                        // E_2 elements are added only when h(1) returns true;
                                        // every other element is always added.
                                        if (element !is E_2 || element.h(1)) {
                                            pending.d(element)
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                // Only the last group has fewer than eight slots, so the scan
                                // stops once that group is done.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                } else {
                    for (element in changed) {
                        if (element is E_2 && !element.h(1)) {
                            continue
                        }
                        pending.d(element)
                    }
                }
                // y is called while the lock is still held, after all additions for this set.
                continuation = recomposer.y()
            } else {
                continuation = null
            }
        }
        // The resume runs after synchronized has exited, so nothing it triggers runs while
        // recomposer.c is held.
        if (continuation != null) {
            val unit = ia.A_2.a
            (continuation as Qb.k_2).resumeWith(unit)
        }
        return ia.A_2.a
    }

    /**
     * Switches on id, and each branch casts p1 and p2 to what its body expects, so an id paired
     * with the wrong arguments throws ClassCastException. Composable branches return unit, id 1
     * returns a value or null, id 7 an Int and id 19 a Boolean.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        var result: Any? = null
        val empty = m_2.a
        val unit = ia.A_2.a
        val target = captured
        when (id) {
            0 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                // The same low-bit rule as in settingsContent decides changed.
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val activity = target as DeviceListActivity
                    val viewModel = activity.viewModel
                    val state = d0.A_2.o(viewModel.uiState, composerImpl).value as DeviceListScreenState
                    val firstChanged = composerImpl.h(activity)
                    // Callbacks are rebuilt when h(activity) reports true or R yields the marker.
                    // DeviceListAction selectors 0 and 1 and ScreenItemAction with 0 tell them
                    // apart.
                    var firstAction = composerImpl.R()
                    if (firstChanged || firstAction === empty) {
                        firstAction = DeviceListAction(activity, 0)
                        composerImpl.p0(firstAction)
                    }
                    val onFirstAction = firstAction as Function0<Unit>
                    val itemChanged = composerImpl.h(activity)
                    var itemAction = composerImpl.R()
                    if (itemChanged || itemAction === empty) {
                        itemAction = ScreenItemAction(0, activity)
                        composerImpl.p0(itemAction)
                    }
                    val onItemAction = itemAction as k_2
                    val secondChanged = composerImpl.h(activity)
                    var secondAction = composerImpl.R()
                    if (secondChanged || secondAction === empty) {
                        secondAction = DeviceListAction(activity, 1)
                        composerImpl.p0(secondAction)
                    }
                    val onSecondAction = secondAction as Function0<Unit>
                    // This default action is built only on the marker, with no dependency check,
                    // since it is made from the constant 2 alone.
                    var defaultAction = composerImpl.R()
                    if (defaultAction === empty) {
                        defaultAction = A2.p_2(2)
                        composerImpl.p0(defaultAction)
                    }
                    DeviceListScreens.DeviceListScreen(state, onFirstAction, onItemAction, onSecondAction,
                        defaultAction as Function0<Unit>, null, composerImpl, 24576)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            1 -> {
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int
                // Id 1 searches sequence from startIndex using the CharArray in captured. A
                // negative index returns null; otherwise ia.j_2 is built from the index and 1.
                val index = Ob.t_2.n0(sequence, target as CharArray, startIndex, false)
                if (index >= 0) {
                    result = ia.j_2(index, 1)
                }
                return result
            }
            2 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    // History state comes from the HistoryViewModel behind viewModelLazy. Back
                    // uses ScreenAction selector 1 and the item action uses ScreenItemAction with
                    // 2.
                    val fragment = target as HistoryFragment
                    val state = d0.A_2.o((fragment.viewModelLazy.value as HistoryViewModel).uiState, composerImpl)
                        .value as HistoryScreenState
                    val backChanged = composerImpl.h(fragment)
                    var backAction = composerImpl.R()
                    if (backChanged || backAction === empty) {
                        backAction = ScreenAction(1, fragment)
                        composerImpl.p0(backAction)
                    }
                    val onBack = backAction as Function0<Unit>
                    val itemChanged = composerImpl.h(fragment)
                    var itemAction = composerImpl.R()
                    if (itemChanged || itemAction === empty) {
                        itemAction = ScreenItemAction(2, fragment)
                        composerImpl.p0(itemAction)
                    }
                    HistoryScreens.HistoryScreen(state, onBack, itemAction as k_2, null, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            3 -> {
                val composer = p1 as n_2
                // Ids 3, 4, 11, 16, 20, 22, 23 and 26 cast p2 only to check it is an Int and
                // ignore its value. They pass fixed flags from d0.A_2.M instead: M(49) for id 11
                // and M(1) for the rest.
                p2 as Int
                val changedFlags = d0.A_2.M(1)
                ScanComponents.ScanSummaryCard(target as ScanSummary, composer, changedFlags)
                return unit
            }
            4 -> {
                val composer = p1 as n_2
                p2 as Int
                val changedFlags = d0.A_2.M(1)
                ScanComponents.ScanStatusCard(target as ScanStatus, composer, changedFlags)
                return unit
            }
            5 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val fragment = target as DeviceDetailFragment
                    val uiState = fragment.uiState
                    // With a null uiState nothing is emitted, and X is not called either, because
                    // U already returned true.
                    if (uiState != null) {
                        val state = uiState.value as DeviceDetailsState
                        val firstChanged = composerImpl.h(fragment)
                        var firstAction = composerImpl.R()
                        if (firstChanged || firstAction === empty) {
                            firstAction = DeviceDetailsAction(fragment, 1)
                            composerImpl.p0(firstAction)
                        }
                        val onFirstAction = firstAction as Function0<Unit>
                        val secondChanged = composerImpl.h(fragment)
                        var secondAction = composerImpl.R()
                        if (secondChanged || secondAction === empty) {
                            secondAction = DeviceDetailsAction(fragment, 2)
                            composerImpl.p0(secondAction)
                        }
                        val onSecondAction = secondAction as Function0<Unit>
                        // This action depends on uiState rather than the fragment, so it is
                        // rebuilt when f reports a change in the state object.
                        val stateChanged = composerImpl.f(uiState)
                        var stateAction = composerImpl.R()
                        if (stateChanged || stateAction === empty) {
                            stateAction = ScreenAction(2, uiState)
                            composerImpl.p0(stateAction)
                        }
                        val onStateAction = stateAction as Function0<Unit>
                        val thirdChanged = composerImpl.h(fragment)
                        var thirdAction = composerImpl.R()
                        if (thirdChanged || thirdAction === empty) {
                            thirdAction = DeviceDetailsAction(fragment, 3)
                            composerImpl.p0(thirdAction)
                        }
                        DeviceDetailScreens.DeviceDetailScreen(state, onFirstAction, onSecondAction, onStateAction,
                            thirdAction as Function0<Unit>, null, composerImpl, 0)
                    }
                } else {
                    composerImpl.X()
                }
                return unit
            }
            6 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val activity = target as SmartGlassesScanActivity
                    val state = d0.A_2.o(activity.viewModel.uiState, composerImpl).value as SmartGlassesScanUiState
                    // SmartGlassesAction selectors 0 to 3 go, in order, to the screen's four
                    // callback arguments.
                    val firstChanged = composerImpl.h(activity)
                    var firstAction = composerImpl.R()
                    if (firstChanged || firstAction === empty) {
                        firstAction = SmartGlassesAction(activity, 0)
                        composerImpl.p0(firstAction)
                    }
                    val onFirstAction = firstAction as Function0<Unit>
                    val secondChanged = composerImpl.h(activity)
                    var secondAction = composerImpl.R()
                    if (secondChanged || secondAction === empty) {
                        secondAction = SmartGlassesAction(activity, 1)
                        composerImpl.p0(secondAction)
                    }
                    val onSecondAction = secondAction as Function0<Unit>
                    val thirdChanged = composerImpl.h(activity)
                    var thirdAction = composerImpl.R()
                    if (thirdChanged || thirdAction === empty) {
                        thirdAction = SmartGlassesAction(activity, 2)
                        composerImpl.p0(thirdAction)
                    }
                    val onThirdAction = thirdAction as Function0<Unit>
                    val fourthChanged = composerImpl.h(activity)
                    var fourthAction = composerImpl.R()
                    if (fourthChanged || fourthAction === empty) {
                        fourthAction = SmartGlassesAction(activity, 3)
                        composerImpl.p0(fourthAction)
                    }
                    SmartGlassesScreens.SmartGlassesScanScreen(state, onFirstAction, onSecondAction, onThirdAction,
                        fourthAction as Function0<Unit>, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            7 -> {
                // Id 7 folds over context elements: p1 is the running count and p2 the current
                // element. The element's key is looked up in target.B through r, and the updated
                // count is returned.
                var count = p1 as Int
                val element = p2 as la.g_2
                val key = element.key
                val collectElement = (target as L_2).B.r(key)
                // For the Qb.w_2.B key, the chain is walked up from the element through parent
                // handles taken from Qb.k0_2.B, passing over Vb.r_2 entries. The walk stops at
                // collectJob or at the first entry that is not a Vb.r_2, and any other end, null
                // included, throws the invariant error.
                if (key === Qb.w_2.B) {
                    val collectJob = collectElement as d0_2?
                    var emissionJob: d0_2? = element as d0_2
                    // Walk up from the emitting job, skipping scope coroutines
                    while (emissionJob != null) {
                        if (emissionJob === collectJob || emissionJob !is Vb.r_2) {
                            result = emissionJob
                            break
                        }
                        val parentHandle = Qb.k0_2.B.get(emissionJob) as Qb.n_2?
                        if (parentHandle != null) {
                            emissionJob = parentHandle.parent
                            continue
                        }
                        emissionJob = null
                    }
                    // When the walk ends at null and collectJob is null too, the two match and
                    // nothing is thrown.
                    if (result !== collectJob) {
                        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + result + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString())
                    }
                    // A match with a null collectJob leaves the count unchanged; a non-null one
                    // adds one.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // An element different from the stored one sets the count to Int.MIN_VALUE,
                    // and later increments keep it negative: MIN_VALUE plus 5 is still far below
                    // zero.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            8 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val activity = target as WifiScanActivity
                    // The o result is discarded; WifiScanScreen receives the view model itself
                    // rather than a state value.
                    d0.A_2.o(activity.viewModel.uiState, composerImpl)
                    val viewModel = activity.viewModel
                    val firstChanged = composerImpl.h(activity)
                    var firstAction = composerImpl.R()
                    if (firstChanged || firstAction === empty) {
                        firstAction = WifiScanAction(activity, 0)
                        composerImpl.p0(firstAction)
                    }
                    val onFirstAction = firstAction as Function0<Unit>
                    val secondChanged = composerImpl.h(activity)
                    var secondAction = composerImpl.R()
                    if (secondChanged || secondAction === empty) {
                        secondAction = WifiScanAction(activity, 1)
                        composerImpl.p0(secondAction)
                    }
                    val onSecondAction = secondAction as Function0<Unit>
                    val thirdChanged = composerImpl.h(activity)
                    var thirdAction = composerImpl.R()
                    if (thirdChanged || thirdAction === empty) {
                        thirdAction = WifiScanAction(activity, 2)
                        composerImpl.p0(thirdAction)
                    }
                    WifiScanScreens.WifiScanScreen(viewModel, onFirstAction, onSecondAction,
                        thirdAction as Function0<Unit>, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            9 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    // The onboarding screens with one continue callback each use ScreenAction with
                    // their own selector: 5 here, 6 for digital tracking, 8 for physical tracking,
                    // 14 for the tools intro and 15 for the tracking intro.
                    val fragment = target as OnboardingCompleteProtectionFragment
                    val fragmentChanged = composerImpl.h(fragment)
                    var onContinue = composerImpl.R()
                    if (fragmentChanged || onContinue === empty) {
                        onContinue = ScreenAction(5, fragment)
                        composerImpl.p0(onContinue)
                    }
                    OnboardingScreens.CompleteProtectionScreen(onContinue as Function0<Unit>, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            10 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val fragment = target as OnboardingDigitalTrackingFragment
                    val fragmentChanged = composerImpl.h(fragment)
                    var onContinue = composerImpl.R()
                    if (fragmentChanged || onContinue === empty) {
                        onContinue = ScreenAction(6, fragment)
                        composerImpl.p0(onContinue)
                    }
                    OnboardingScreens.DigitalTrackingScreen(onContinue as Function0<Unit>, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            11 -> {
                val composer = p1 as n_2
                p2 as Int
                val changedFlags = d0.A_2.M(49)
                OnboardingScreens.DurationContent(target as Long, composer, changedFlags)
                return unit
            }
            12 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val fragment = target as OnboardingPaywallFragment
                    val paywallState = d0.A_2.o(fragment.uiState, composerImpl)
                    // The paywall is shown only once isReady is true. Before that this body emits
                    // nothing but still calls e0 with its own number, and q(false) follows either
                    // branch.
                    if ((paywallState.value as PaywallUiState).isReady) {
                        composerImpl.e0(-1945767357)
                        val state = paywallState.value as PaywallUiState
                        val actionChanged = composerImpl.h(fragment)
                        var paywallAction = composerImpl.R()
                        if (actionChanged || paywallAction === empty) {
                            paywallAction = PaywallAction(fragment, 0)
                            composerImpl.p0(paywallAction)
                        }
                        val onPaywallAction = paywallAction as Function0<Unit>
                        val firstChanged = composerImpl.h(fragment)
                        var firstCallback = composerImpl.R()
                        if (firstChanged || firstCallback === empty) {
                            firstCallback = OnboardingPaywallCallback(fragment, 0)
                            composerImpl.p0(firstCallback)
                        }
                        val onFirstCallback = firstCallback as k_2
                        val secondChanged = composerImpl.h(fragment)
                        var secondCallback = composerImpl.R()
                        if (secondChanged || secondCallback === empty) {
                            secondCallback = OnboardingPaywallCallback(fragment, 1)
                            composerImpl.p0(secondCallback)
                        }
                        OnboardingScreens.PaywallScreen(state, onPaywallAction, onFirstCallback,
                            secondCallback as k_2, composerImpl, 0)
                    } else {
                        composerImpl.e0(-1964284308)
                    }
                    composerImpl.q(false)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            13 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val fragment = target as OnboardingPhysicalTrackingFragment
                    val fragmentChanged = composerImpl.h(fragment)
                    var onContinue = composerImpl.R()
                    if (fragmentChanged || onContinue === empty) {
                        onContinue = ScreenAction(8, fragment)
                        composerImpl.p0(onContinue)
                    }
                    OnboardingScreens.PhysicalTrackingScreen(onContinue as Function0<Unit>, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            14 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val fragment = target as OnboardingToolActivationFragment
                    // The spec is rebuilt whenever f reports that toolId changed, so a new toolId
                    // always maps to a new spec.
                    val toolIdChanged = composerImpl.f(fragment.toolId)
                    var spec = composerImpl.R()
                    if (toolIdChanged || spec === empty) {
                        val toolId = fragment.toolId
                        // Each listed toolId maps to a fixed ToolSpec; for example, camera gives
                        // first argument 2 with cameraAccent. storage and smart_glasses share
                        // storageAccent, and tracker_detection and security share accent. Any id
                        // not listed throws IllegalStateException on this call.
                        spec = when (toolId) {
                            "storage" -> ToolSpec(7, 2132018042, 2132018041, t5.i_2.a(), AppColors.storageAccent,
                                2131231407, 2131361851)
                            "tracker_detection" -> ToolSpec(1, 2132018044, 2132018043, t5.g_2.f(), AppColors.accent,
                                2131231408, 2131361852)
                            "camera" -> ToolSpec(2, 2132018033, 2132018032, t5.j_2.b(), AppColors.cameraAccent,
                                2131231404, 2131361847)
                            "hidden" -> ToolSpec(6, 2132018046, 2132018045, t5.o.d(), AppColors.hiddenDeviceAccent,
                                2131231405, 2131361853)
                            "help" -> ToolSpec(5, 2132018038, 2132018037, t5.b_2.h(), AppColors.secondary,
                                2131231403, 2131361849)
                            "security" -> ToolSpec(4, 2132018040, 2132018039, t5.d_2.d(), AppColors.accent,
                                2131231406, 2131361850)
                            "smart_glasses" -> ToolSpec(3, 2132018036, 2132018035, t5.d_2.b(), AppColors.storageAccent,
                                2131231402, 2131361848)
                            else -> throw IllegalStateException("Unknown tool id: " + toolId)
                        }
                        composerImpl.p0(spec)
                    }
                    val toolSpec = spec as ToolSpec
                    // Expanded state comes from m0.j_2.d with toolId as its only input and
                    // A2.p_2(4) as its initial source. That source is built once, on the marker.
                    val saveableInputs = arrayOf<Any?>(fragment.toolId)
                    var initialValue = composerImpl.R()
                    if (initialValue === empty) {
                        initialValue = A2.p_2(4)
                        composerImpl.p0(initialValue)
                    }
                    val expandedState = m0.j_2.d(saveableInputs, initialValue as Function0<Any?>, composerImpl) as f0_2
                    val index = toolSpec.index
                    val title = Hc.d_2.Q(composerImpl, toolSpec.titleRes)
                    val description = Hc.d_2.Q(composerImpl, toolSpec.descriptionRes)
                    val expanded = expandedState.value as Boolean
                    val expandedChanged = composerImpl.f(expandedState)
                    var toggle = composerImpl.R()
                    if (expandedChanged || toggle === empty) {
                        // StateToggle with selector 15 wraps the expanded holder and is rebuilt
                        // when f reports that the holder changed.
                        toggle = StateToggle(expandedState, 15)
                        composerImpl.p0(toggle)
                    }
                    val onToggle = toggle as Function0<Unit>
                    // Activate and skip depend on both the fragment and the spec, so a spec
                    // rebuilt for another toolId rebuilds them as well. The trailing 0 or 1 tells
                    // the two apart.
                    val activateChanged = composerImpl.h(fragment) or composerImpl.f(toolSpec)
                    var activate = composerImpl.R()
                    if (activateChanged || activate === empty) {
                        activate = ToolActivationAction(fragment, toolSpec, 0)
                        composerImpl.p0(activate)
                    }
                    val onActivate = activate as Function0<Unit>
                    val skipChanged = composerImpl.h(fragment) or composerImpl.f(toolSpec)
                    var skip = composerImpl.R()
                    if (skipChanged || skip === empty) {
                        skip = ToolActivationAction(fragment, toolSpec, 1)
                        composerImpl.p0(skip)
                    }
                    val onSkip = skip as Function0<Unit>
                    val buttonText = Hc.d_2.Q(composerImpl, 2132018034)
                    val color = toolSpec.color
                    val imageRes = toolSpec.imageRes
                    OnboardingScreens.ToolActivationScreen(index, title, description, toolSpec.icon, color, imageRes,
                        expanded, onToggle, onActivate, onSkip, buttonText, composerImpl, 48)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            15 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val fragment = target as OnboardingToolsIntroFragment
                    val fragmentChanged = composerImpl.h(fragment)
                    var onContinue = composerImpl.R()
                    if (fragmentChanged || onContinue === empty) {
                        onContinue = ScreenAction(14, fragment)
                        composerImpl.p0(onContinue)
                    }
                    OnboardingScreens.ToolsIntroScreen(onContinue as Function0<Unit>, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            16 -> {
                val composer = p1 as n_2
                p2 as Int
                val changedFlags = d0.A_2.M(1)
                OnboardingScreens.ToolHighlightContent(target as ToolHighlight, composer, changedFlags)
                return unit
            }
            17 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val fragment = target as OnboardingTrackingIntroFragment
                    val fragmentChanged = composerImpl.h(fragment)
                    var onContinue = composerImpl.R()
                    if (fragmentChanged || onContinue === empty) {
                        onContinue = ScreenAction(15, fragment)
                        composerImpl.p0(onContinue)
                    }
                    OnboardingScreens.TrackingIntroScreen(onContinue as Function0<Unit>, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            18 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val composerImpl = composer as t_2
                if (composerImpl.U(flags and 1, changed)) {
                    val fragment = target as OnboardingTrackingProtectionFragment
                    val enableChanged = composerImpl.h(fragment)
                    var enable = composerImpl.R()
                    if (enableChanged || enable === empty) {
                        // TrackingProtectionEnabler takes 0 for the enable callback and 1 for the
                        // skip callback.
                        enable = TrackingProtectionEnabler(fragment, 0)
                        composerImpl.p0(enable)
                    }
                    val onEnable = enable as Function0<Unit>
                    val skipChanged = composerImpl.h(fragment)
                    var skip = composerImpl.R()
                    if (skipChanged || skip === empty) {
                        skip = TrackingProtectionEnabler(fragment, 1)
                        composerImpl.p0(skip)
                    }
                    OnboardingScreens.TrackingProtectionScreen(onEnable, skip as Function0<Unit>, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            19 -> {
                // Id 19 compares two RectF values after converting each through w0.S_2.H, with the
                // A of the X8.p_2 in captured picking the test. When A is 1, e is called on the
                // converted rectangles; any other value uses the center test.
                val first = p1 as RectF
                val second = p2 as RectF
                val firstRect = w0.S_2.H(first)
                val secondRect = w0.S_2.H(second)
                val matches: Boolean
                when ((target as X8.p_2).A) {
                    1 -> matches = firstRect.e(secondRect)
                    else -> {
                        // Whether the center of the first rectangle lies inside the second
                        val center = firstRect.a()
                        // The center is packed into one Long: the top 32 bits hold X's float bits
                        // and the low 32 bits hold Y's.
                        val centerX = Float.fromBits((center shr 32).toInt())
                        val centerY = Float.fromBits((center and 0xffffffffL).toInt())
                        // Lower bounds are inclusive and upper bounds exclusive: with a_2 at 0 and
                        // c at 10, a centerX of 0 matches but 10 does not. The non-short-circuit
                        // and evaluates all four comparisons.
                        matches = (centerX >= secondRect.a_2) and (centerX < secondRect.c) and
                            (centerY >= secondRect.b) and (centerY < secondRect.d)
                    }
                }
                return matches
            }
            20 -> {
                val composer = p1 as n_2
                p2 as Int
                val changedFlags = d0.A_2.M(1)
                DeviceListScreens.DeviceListEntryContent(target as DeviceListEntry, composer, changedFlags)
                return unit
            }
            21 -> {
                val composer = p1 as n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val skipFlag = flags and 1
                val composerImpl = composer as t_2
                if (composerImpl.U(skipFlag, changed)) {
                    val activity = target as SecurityCheckActivity
                    val homeViewModel: HomeViewModel = activity.homeViewModel
                    // The scanState o result is discarded; the screen reads the local holder below
                    // instead.
                    d0.A_2.o(homeViewModel.scanState, composerImpl)
                    var stateValue = composerImpl.R()
                    if (stateValue === empty) {
                        // The starting state is SAFE with ReportSummary(0, 0, 0, 0, 15),
                        // ScanFilter(7), null, two zeros and an empty list. It is built once, on
                        // the marker, and SecurityCheckRefresher receives this holder.
                        stateValue = d0.A_2.y(SecurityCheckState(SecurityLevel.SAFE, ReportSummary(0, 0, 0, 0, 15),
                            ScanFilter(7), null, 0, 0, emptyList<Any?>()))
                        composerImpl.p0(stateValue)
                    }
                    val checkState = stateValue as f0_2
                    val refreshChanged = composerImpl.h(activity)
                    var refresher = composerImpl.R()
                    if (refreshChanged || refresher === empty) {
                        refresher = SecurityCheckRefresher(activity, checkState, null)
                        composerImpl.p0(refresher)
                    }
                    // The refresher goes to f with unit as its key, which never varies. The object
                    // itself is rebuilt when h(activity) reports true.
                    d0.A_2.f(composerImpl, unit, refresher as Function2<Any?, Any?, Any?>)
                    val state = checkState.value as SecurityCheckState
                    val firstChanged = composerImpl.h(activity)
                    var firstAction = composerImpl.R()
                    if (firstChanged || firstAction === empty) {
                        firstAction = SecurityCheckAction(activity, 0)
                        composerImpl.p0(firstAction)
                    }
                    val onFirstAction = firstAction as Function0<Unit>
                    val secondChanged = composerImpl.h(activity)
                    var secondAction = composerImpl.R()
                    if (secondChanged || secondAction === empty) {
                        secondAction = SecurityCheckAction(activity, 1)
                        composerImpl.p0(secondAction)
                    }
                    SecurityCheckScreens.SecurityCheckScreen(state, onFirstAction, secondAction as Function0<Unit>,
                        null, composerImpl, 0)
                } else {
                    composerImpl.X()
                }
                return unit
            }
            22 -> {
                val composer = p1 as n_2
                p2 as Int
                val changedFlags = d0.A_2.M(1)
                SecurityCheckScreens.SecurityLevelBadge(target as SecurityLevel, composer, changedFlags)
                return unit
            }
            23 -> {
                val composer = p1 as n_2
                p2 as Int
                val changedFlags = d0.A_2.M(1)
                SecurityCheckScreens.TrackerDeviceRow(target as TrackerDeviceInfo, composer, changedFlags)
                return unit
            }
            // Ids 24 and 25 run the longer bodies kept in their own methods.
            24 -> return settingsContent(p1, p2)
            25 -> return scanningContent(p1, p2)
            26 -> {
                val composer = p1 as n_2
                p2 as Int
                val changedFlags = d0.A_2.M(1)
                j0_2.d(target as k_2, composer, changedFlags)
                return unit
            }
            27 -> {
                p1 as Int
                // Id 27 checks p2 against three types independently, so an object of more than one
                // type goes through every matching step. A d0.k_2 is added to dispatcher.h, which
                // is created as a T_2 the first time, and to dispatcher.f; an I0_2 goes to
                // dispatcher.d; a y0_2 has d called on it. p1 is cast only to check it is an Int.
                val isRememberObserver = p2 is d0.k_2
                val dispatcher = target as l0.i_2
                if (isRememberObserver) {
                    val observer = p2 as d0.k_2
                    var abandoning = dispatcher.h
                    if (abandoning == null) {
                        abandoning = T_2()
                        dispatcher.h = abandoning
                    }
                    abandoning.j(observer)
                    dispatcher.f.b(observer)
                }
                if (p2 is I0_2) {
                    dispatcher.d(p2)
                }
                if (p2 is y0_2) {
                    p2.d()
                }
                return unit
            }
            28 -> return onSnapshotApplied(p1, p2)
            else -> {
                // Every id not listed above lands here. The changed set is scanned with the same
                // group walk as onSnapshotApplied, but the filter uses h(4), and the first
                // qualifying element sends the whole set once to s on the Sb.h_2 in captured. If
                // nothing qualifies, s is not called.
                val changed = p1 as Set<*>
                p2 as n0.f_2
                if (changed is h_2) {
                    val scatterSet = changed.A
                    val elements = scatterSet.b
                    val metadata = scatterSet.a_2
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // Skip groups whose eight slots are all empty or deleted
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        val element = elements[(group shl 3) + slot]
                                        // The first match calls s with the whole set, not the
                                        // element, and returns, so s runs at most once per call.
                                        if (element !is E_2 || element.h(4)) {
                                            (target as Sb.h_2).s(changed)
                                            return unit
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    return unit
                                }
                            }
                            if (group == lastIndex) {
                                return unit
                            }
                            group++
                        }
                    }
                    return unit
                }
                val iterable = changed as Iterable<*>
                // An empty collection returns before any iterator is created.
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    return unit
                }
                val iterator = iterable.iterator()
                // The loop passes over E_2 elements whose h(4) is false and stops at the first
                // other element. Running out of elements returns without calling s.
                while (true) {
                    if (iterator.hasNext()) {
                        val element = iterator.next()
                        if (element is E_2 && !element.h(4)) {
                            continue
                        }
                        break
                    }
                    return unit
                }
                (target as Sb.h_2).s(changed)
                return unit
            }
        }
    }
}
