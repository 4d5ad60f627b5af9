package com.valrivio.dorvitor.detector.settings

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.attribution.PrefsUtils
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    @Test
    fun settingsTabShowsItsRowsAndTheMetricUnitsRowWritesItsPref() {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        activity.navController!!.navigate(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = navHost.childFragmentManager.primaryNavigationFragment
        assertTrue(fragment is SettingsFragment)

        val composeView = fragment!!.requireView() as ComposeView
        val root = (composeView.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        assertNotNull(find(root, "Scan interval"))
        val metricRow = find(root, "Metric units")!!
        // MainActivity stored the unit system of the device's country; tapping the row switches it.
        val before = PrefsUtils.getBoolean2(app, "metric_units", true)
        metricRow.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(!before, PrefsUtils.getBoolean2(app, "metric_units", true))
    }

    /** The first node, depth first, whose text starts with [label] and that takes a click. */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty()
        if (texts.any { it.text == label } && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        return node.children.firstNotNullOfOrNull { find(it, label) }
    }
}
