/*
 * Exercises the custom-domain editor of TrackingProtectionSettingsActivity through Compose
 * semantics. It types into the one text field, presses Add, waits for the list to show the domain,
 * and then presses Remove. After each edit it loads a fresh BlocklistStore from disk, so the
 * screen's edits must reach storage the VPN service reads. A second round adds and removes a
 * built-in domain and expects the summary counts to be unchanged.
 */
package com.valrivio.dorvitor.detector.vpn

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.vpn.support.BlocklistStore
import com.valrivio.dorvitor.detector.ui.vpn.TrackingProtectionSettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TrackingProtectionSettingsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun texts(node: SemanticsNode) = nodes(node).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Idles the main looper in 200 ms steps (the IO work runs meanwhile) until the condition holds, for up to 5 s. */
    private fun idleUntil(condition: () -> Boolean): Boolean {
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (condition()) return true
            // A short real sleep gives background threads time to progress between looper steps.
            Thread.sleep(20)
        }
        // One last check after the 25th step; false lets the caller's assertTrue report the
        // timeout.
        return condition()
    }

    /** What the VPN service blocks after its next (re)load of the lists. */
    private fun serviceBlocks(name: String) = runBlocking { BlocklistStore(app).apply { load() }.isBlocked(name) }

    private fun addDomain(root: () -> SemanticsNode, domain: String) {
        // single() needs exactly one node with a SetText action, so the screen must show one
        // editable field.
        nodes(root()).single { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(domain))
        // Lets the new text recompose before the Add button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Matches the node whose whole subtree text is exactly "Add", so a container holding other
        // text as well is not picked.
        nodes(root()).single { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it) == listOf("Add") }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(idleUntil { domain in texts(root()) })
    }

    private fun removeDomain(root: () -> SemanticsNode, domain: String) {
        // Requires exactly one Remove button, so this works only while a single custom domain is
        // listed.
        nodes(root()).single { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it) == listOf("Remove") }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(idleUntil { domain !in texts(root()) })
    }

    @Test
    fun customDomainAddedOnTheScreenIsBlockedByTheVpnAndRemovedAgain() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(TrackingProtectionSettingsActivity::class.java).setup().visible().get()
        // The content view's first child hosts the Compose root.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        // The root is a lambda, so each call reads the current semantics tree after recomposition.
        val root = { (content.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode }
        // No edit starts until the view model's initial status has set lastUpdated.
        assertTrue(idleUntil { activity.getViewModel().statusState.value.lastUpdated != null })

        addDomain(root, "tracker.settings-test.org")
        assertTrue(serviceBlocks("tracker.settings-test.org"))
        removeDomain(root, "tracker.settings-test.org")
        assertFalse(serviceBlocks("tracker.settings-test.org"))

        // A custom copy of a built-in domain: removing it leaves the built-in entry counted.
        val counts = "7 domains blocked (7 built in, 0 downloaded, 0 custom)"
        // The string reflects the state before the second round; seeing it again after adding and
        // removing doubleclick.net means built in stays 7 and custom is back to 0.
        assertTrue(counts in texts(root()))
        addDomain(root, "doubleclick.net")
        removeDomain(root, "doubleclick.net")
        assertTrue(counts in texts(root()))
    }
}
