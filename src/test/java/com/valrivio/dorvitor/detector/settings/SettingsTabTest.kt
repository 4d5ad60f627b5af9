package com.valrivio.dorvitor.detector.settings

import com.valrivio.dorvitor.detector.securitycheck.composeFrame
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.attribution.PrefsUtils
import app.home.HomeViewModel
import app.settings.SettingsDialogState
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    @Test
    fun theMetricUnitsRowWritesItsPrefAndDistancesComeOutInTheOtherUnit() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val fragment = openSettingsTab()
        val root = rootOf(fragment)
        assertNotNull(find(root, "Scan interval"))
        val metricRow = find(root, "Metric units")!!
        // MainActivity stored the unit system of the device's country; tapping the row switches it.
        val before = PrefsUtils.getBoolean2(app, "metric_units", true)
        // An RSSI of -84 is 10 m (32.8 ft) away, as the device list formats it.
        val distanceBefore = DistanceAndCompanyUtils.getDistanceInPreferedForm(app, -84.0)
        assertEquals(if (before) "10.0 m" else "32.8 ft", distanceBefore)
        metricRow.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(!before, PrefsUtils.getBoolean2(app, "metric_units", true))
        assertEquals(if (before) "32.8 ft" else "10.0 m", DistanceAndCompanyUtils.getDistanceInPreferedForm(app, -84.0))
    }

    @Test
    fun theScanIntervalChosenIsWhatTheNextScanReads() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val fragment = openSettingsTab()
        find(rootOf(fragment), "Scan interval")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // The picker lists 30 s, 45 s, 1 min and 2 min; the first is chosen.
        chooseItem(0)
        assertEquals("30000", PrefsUtils.getString2(app, "scan_duration", null))
        val homeViewModel = HomeViewModel()
        homeViewModel.loadScanDuration(app)
        assertEquals(30000L, homeViewModel.scanDurationMs.value)
        // The row shows the chosen interval, and the picker opens again on it.
        assertTrue(hasText(rootOf(fragment), "30 seconds"))
        find(rootOf(fragment), "Scan interval")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(0, (ShadowDialog.getLatestDialog() as AlertDialog).listView.checkedItemPosition)
    }

    @Test
    fun restorePurchasesWithNothingBoughtReportsNothingToRestore() {
        val fragment = openSettingsTab()
        find(rootOf(fragment), "Restore purchases")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val state = fragment.viewModel.dialogState.value
        assertTrue(state is SettingsDialogState.Failed)
        assertTrue((state as SettingsDialogState.Failed).message.contains("No purchases were found to restore"))
        // The message is shown in a dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(hasText(composeRootIn(dialog.window!!.decorView)!!, "No purchases were found to restore"))
    }

    @Test
    fun theLanguageRowSetsTheAppLocalesAndItsLabel() {
        val fragment = openSettingsTab()
        try {
            find(rootOf(fragment), "Language")!!.config[SemanticsActions.OnClick].action!!.invoke()
            idle()
            // Entries: System default, English, Español, Français, Deutsch.
            chooseItem(4)
            assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
            assertTrue(hasText(rootOf(fragment), "Deutsch"))
        } finally {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        }
    }

    /** Launches MainActivity for a returning user and moves to the settings tab. */
    private fun openSettingsTab(): SettingsFragment {
        // The bottom bar runs infinite animations; frames then run only as the clock is moved on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val app = ApplicationProvider.getApplicationContext<App>()
        // A returning pro user: MainActivity shows its own content instead of onboarding.
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean("onboarding_completed", true).commit()
        PrefsUtils.putBoolean2(app, "is_show_guide_2", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The graph's start tab is created first; while a tab's class is not in the build, an
        // empty fragment takes its place so the settings tab can still be reached.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try {
                    super.instantiate(classLoader, className)
                } catch (e: Fragment.InstantiationException) {
                    Fragment()
                }
        }
        val activity = controller.setup().get()
        idle()

        activity.navController!!.navigate(R.id.settingsFragment)
        idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = navHost.childFragmentManager.primaryNavigationFragment
        assertTrue(fragment is SettingsFragment)
        return fragment as SettingsFragment
    }

    private fun idle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); composeFrame()
    }

    private fun rootOf(fragment: SettingsFragment): SemanticsNode =
        ((fragment.requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode

    /** Picks item [index] of the single-choice picker the row opened. */
    private fun chooseItem(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val list = dialog.listView
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        idle()
    }

    /** The Compose root inside a dialog's window. */
    private fun composeRootIn(view: View): SemanticsNode? {
        if (view is RootForTest) return view.semanticsOwner.rootSemanticsNode
        if (view !is ViewGroup) return null
        return (0 until view.childCount).firstNotNullOfOrNull { composeRootIn(view.getChildAt(it)) }
    }

    /** Whether any node below [node] shows a text containing [text]. */
    private fun hasText(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } ||
            node.children.any { hasText(it, text) }

    /** The first node, depth first, whose text starts with [label] and that takes a click. */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty()
        if (texts.any { it.text == label } && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        return node.children.firstNotNullOfOrNull { find(it, label) }
    }
}
