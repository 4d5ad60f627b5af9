package com.valrivio.dorvitor.detector.tools

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.cleaner.ui.ToolsActionLambda
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment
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
class ToolsTabTest {
    // Frames fire only as the test moves the clock on, so endless animations can't spin idle().
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    @Test
    fun toolsTabShowsAndQuickScanFlagsSpyware() {
        ShadowChoreographer.setPaused(true)
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_prefs", 0).edit()
            .putBoolean("onboarding_completed", true)
            .putBoolean("free_scan_reward_active", true)
            .commit()
        // A sideloaded app whose package matches the spyware list and that asks for SMS access.
        val spy = PackageInfo().apply {
            packageName = "com.mspy.lite"
            requestedPermissions = arrayOf("android.permission.READ_SMS", "android.permission.RECORD_AUDIO")
            applicationInfo = ApplicationInfo().apply { packageName = "com.mspy.lite"; name = "Lite" }
        }
        shadowOf(context.packageManager).installPackage(spy)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idleUntil { activity.navController != null }
        activity.navController!!.navigate(R.id.toolsFragment)
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment is ToolsFragment }
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as ToolsFragment

        // The dashboard is composed: its cards' titles are on screen.
        var shown = emptyList<String>()
        idleUntil {
            val root = (fragment.view as? android.view.ViewGroup)?.getChildAt(0) as? RootForTest
            shown = root?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()
            shown.contains(context.getString(2132018716))
        }
        assertTrue(shown.toString(), shown.contains(context.getString(2132018716)))

        // The security card's run-scan callback scans the installed packages.
        ToolsActionLambda(fragment, 3).invoke()
        val viewModel = fragment.getToolsViewModel()
        idleUntil { viewModel.scanState.value.lastResult != null && !viewModel.scanState.value.isScanning }
        val result = viewModel.scanState.value.lastResult
        assertNotNull(result)
        val flagged = result!!.flaggedApps.single { it.packageName == "com.mspy.lite" }
        assertTrue(flagged.riskReasons.toString(), "Matches known stalkerware package signature" in flagged.riskReasons)
        assertEquals(null, viewModel.scanState.value.errorResId)
    }
}
