/*
 * Checks BlocklistViewModel's custom-domain editing without any UI. A padded, mixed-case domain is
 * stored in normalised form and is blocked both by the view model's settingsStore and by a freshly
 * loaded BlocklistStore. Malformed entries leave the set unchanged. Removing the domain unblocks
 * it in both places.
 */
package com.valrivio.dorvitor.detector.vpn

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.vpn.support.BlocklistStore
import app.vpn.ui.BlocklistViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VpnCustomDomainTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** What the VPN service blocks after its next (re)load. */
    private fun serviceBlocks(name: String) = runBlocking { BlocklistStore(app).apply { load() }.isBlocked(name) }

    @Test
    fun customDomainAddedIsBlockedRemovedIsNotMalformedIsRefused() {
        val viewModel = BlocklistViewModel(app)
        // The view model's first load of the lists ends before the edits.
        assertTrue(waitUntil { viewModel.statusState.value.lastUpdated != null })

        // Must come out trimmed and lowercased as tracker.example.org, the form checked below.
        viewModel.addCustomDomain("  Tracker.Example.ORG ")
        assertTrue(waitUntil { "tracker.example.org" in viewModel.statusState.value.customDomains })
        assertTrue(viewModel.settingsStore.isBlocked("tracker.example.org"))
        assertTrue(serviceBlocks("tracker.example.org"))

        // The rejected shapes are: an empty label, a leading hyphen, an inner space, a trailing
        // dot and an empty string.
        for (bad in listOf("bad..example.org", "-dash.example.org", "space example.org", "trailing.example.org.", "")) {
            viewModel.addCustomDomain(bad)
        }
        // Only the earlier valid domain remains; none of the malformed inputs was added.
        assertEquals(setOf("tracker.example.org"), viewModel.statusState.value.customDomains)
        viewModel.removeCustomDomain("tracker.example.org")
        assertTrue(waitUntil { viewModel.statusState.value.customDomains.isEmpty() })
        assertFalse(viewModel.settingsStore.isBlocked("tracker.example.org"))
        assertFalse(serviceBlocks("tracker.example.org"))
    }
}
