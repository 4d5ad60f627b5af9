/*
 * Drives MainActivity's Tools tab end to end under Robolectric. Each test seeds files, packages or
 * a local HTTP endpoint, then opens the tab with or without an active premium profile. It taps
 * Compose nodes found in the semantics tree and waits on the view model's state flows. openTools
 * sets prefs and the profile before building the activity, so each test calls it first; the fields
 * it fills are shared by click, nodes and the assertions. Choreographer frames are paused, so
 * idleUntil moves the main looper on in small steps while background work runs, and the @After
 * step tears the activity down and resets the profile to unpaid.
 */
package com.valrivio.dorvitor.detector.tools

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.attribution.AdaptyManager
import app.cleaner.ui.ToolsActionHandler
import app.startup.RemoteConfigInitializer
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyProfile.AccessLevel
import com.sun.net.httpserver.HttpServer
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment
import config.RemoteConfigHolder
import fetch.FetchRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import remoteconfig.RemoteConfigHelper
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ToolsTabTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var fragment: ToolsFragment

    @After
    fun closeAndUnpaid() {
        // Ends the screen's endless animations and lets their last frame run, so Compose's shared
        // frame dispatcher has nothing pending into the next test.
        if (::controller.isInitialized) {
            // Pausing, stopping and destroying in this order runs the normal lifecycle, so the
            // fragment's composition is disposed.
            controller.pause().stop().destroy()
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        }
        // Clearing the test profile and refetching leaves the shared manager unpaid, which the
        // free-user test relies on whatever ran before it.
        Adapty.setTestProfile(null)
        runBlocking { AdaptyManager.fetchProfile() }
    }

    // Frames fire only as the test moves the clock on, so endless animations can't spin idle().
    private fun idleUntil(condition: () -> Boolean) {
        // A 15 s wall-clock bound; on timeout it just returns and the caller's assertion reports
        // the failure. Each round moves the looper 20 ms and sleeps 10 ms so background threads
        // can post their results.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * Gathers a node's own texts and all its descendants', so a clickable row matches a label
     * drawn by a child.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun nodes(): List<SemanticsNode> {
        // Empty until the fragment's view holds a Compose root, which lets idleUntil keep polling
        // instead of throwing.
        val root = (fragment.view as? android.view.ViewGroup)?.getChildAt(0) as? RootForTest ?: return emptyList()
        // Lazy lists compose new rows in the layout pass, so one runs before the tree is read.
        root.measureAndLayoutForTest()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // The unmerged tree keeps each text on the node that draws it; texts() walks down to
        // collect it.
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** Taps the innermost enabled clickable that shows [label]. */
    private fun click(label: String) {
        var target: SemanticsNode? = null
        idleUntil {
            // The list is parent-before-child, so when a row and a button inside it both match,
            // the last match is the deeper one.
            target = nodes().lastOrNull {
                SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config && label in texts(it)
            }
            target != null
        }
        // On failure the message lists every text under the root, to show what was on screen.
        assertNotNull("nothing to tap shows \"$label\" in ${nodes().firstOrNull()?.let(::texts)}", target)
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        // 200 ms of looper time lets the click's effects post before the caller reads state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** MainActivity with onboarding done, on the Tools tab; premium comes from the billing stand-in's test profile. */
    private fun openTools(premium: Boolean) {
        ShadowChoreographer.setPaused(true)
        // Written before the activity is built, so MainActivity reads them on creation.
        context.getSharedPreferences("app_prefs", 0).edit()
            .putBoolean("onboarding_completed", true)
            .putBoolean("free_scan_reward_active", true)
            .commit()
        if (premium) {
            Adapty.setTestProfile(AdaptyProfile(accessLevels = mapOf("premium" to AccessLevel("tracker.detect.annual", true))))
        }
        // Fetched before building, so the view model sees the premium flag from the start; with no
        // test profile set, isPremium reads false.
        runBlocking { AdaptyManager.fetchProfile() }
        // visible() attaches the window so the Compose content is measured and laid out.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        activity = controller.get()
        idleUntil { activity.navController != null }
        activity.navController!!.navigate(R.id.toolsFragment)
        // The tools fragment sits in the nav host's child manager, one level below the activity's
        // primary fragment.
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment is ToolsFragment }
        fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as ToolsFragment
        // Waits until a text from a string resource is on screen, so the tab's content has
        // composed before any tap.
        idleUntil { nodes().any { context.getString(2132018716) in texts(it) } }
        // Checks that the premium setting actually took before the test relies on it.
        assertEquals(premium, fragment.getToolsViewModel().isPremium.value)
    }

    @Test
    fun premiumScanFlagsTheSpywareAppOnly() {
        // A sideloaded app whose package is on the spyware list and that asks for SMS access.
        val spy = PackageInfo().apply {
            packageName = "com.mspy.lite"
            requestedPermissions = arrayOf("android.permission.READ_SMS", "android.permission.RECORD_AUDIO")
            applicationInfo = ApplicationInfo().apply { packageName = "com.mspy.lite"; name = "Lite" }
        }
        // A store-installed app that only goes online.
        val plain = PackageInfo().apply {
            packageName = "org.example.notes"
            requestedPermissions = arrayOf("android.permission.INTERNET")
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.notes"; name = "Notes" }
        }
        val packages = shadowOf(context.packageManager)
        packages.installPackage(spy)
        packages.installPackage(plain)
        packages.setInstallSourceInfo("org.example.notes", "com.android.vending", "com.android.vending")
        // A file in the app's external files dir, which the scan is expected to flag (see
        // flaggedFiles below).
        val trackerLog = File(context.getExternalFilesDir(null), "btlog_0412.txt").apply { writeText("tag seen") }

        openTools(premium = true)
        click(context.getString(2132018716))
        click("Run scan")
        val viewModel = fragment.getToolsViewModel()
        // Both conditions must hold: a result exists and no scan is still running.
        idleUntil { viewModel.scanState.value.lastResult != null && !viewModel.scanState.value.isScanning }
        val result = viewModel.scanState.value.lastResult!!
        assertEquals(null, viewModel.scanState.value.errorResId)
        // Only the first package is flagged; the store-installed one asking just for INTERNET is
        // not.
        assertEquals(listOf("com.mspy.lite"), result.flaggedApps.map { it.packageName })
        assertTrue(result.flaggedApps.single().riskReasons.toString(),
            "Matches known stalkerware package signature" in result.flaggedApps.single().riskReasons)

        // The result's actions: uninstall asks the system, a flagged file is cleared.
        ToolsActionHandler(fragment, 2).invoke("com.mspy.lite")
        // peek leaves the intent in place so the next line can consume and check it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("package:com.mspy.lite", shadowOf(activity).nextStartedActivity.dataString)
        val flaggedFile = result.flaggedFiles.single { it.absolutePath == trackerLog.absolutePath }
        ToolsActionHandler(fragment, 4).invoke(flaggedFile)
        // Waits for the file's entry, matched by id, to leave the result before checking the disk.
        idleUntil { viewModel.scanState.value.lastResult!!.flaggedFiles.none { it.id == flaggedFile.id } }
        assertFalse(trackerLog.exists())
    }

    @Test
    fun smartCleanupFreesCacheAndOldExports() {
        val cache = File(context.cacheDir, "thumbs/frame.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val export = File(context.getExternalFilesDir(null), "scan_report.csv").apply {
            writeText("device,rssi\n".repeat(100))
            // Aged four days so that the export counts as old.
            setLastModified(System.currentTimeMillis() - Duration.ofDays(4).toMillis())
        }
        // 2048 bytes of cache plus 100 × 12 characters (1200 bytes) of export give madeBytes =
        // 3248.
        val madeBytes = cache.length() + export.length()

        openTools(premium = true)
        click(context.getString(2132018754))
        click(context.getString(2132018751))
        val viewModel = fragment.getToolsViewModel()
        idleUntil { viewModel.storageState.value.freedBytes > 0 && !viewModel.storageState.value.isProcessing }
        assertFalse(cache.exists())
        assertFalse(export.exists())
        // At least, not equal: other cache files the cleanup removes also count toward freedBytes.
        assertTrue(viewModel.storageState.value.freedBytes >= madeBytes)
    }

    @Test
    fun vaultKeepsAPhotoEncryptedBehindThePin() {
        val plain = File(context.filesDir, "picked.png")
        // A 6×4 RGB image, so the stored photo's naturalWidth reads 6.
        ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", plain)
        val plainBytes = plain.readBytes()

        openTools(premium = true)
        click(context.getString(2132018670))
        val viewModel = fragment.getToolsViewModel()
        val pin = viewModel.pinState
        // The screen's callbacks: 5 sets the PIN, 6 unlocks, 8 adds a picked photo, 1 exports, 0 deletes.
        ToolsActionHandler(fragment, 5).invoke("4821")
        idleUntil { pin.value.pinSet }
        ToolsActionHandler(fragment, 6).invoke("1111")
        // A wrong PIN sets an error and leaves the vault locked.
        idleUntil { pin.value.errorResId != null }
        assertEquals(R.string.tools_hidden_photos_error_incorrect_pin, pin.value.errorResId)
        assertFalse(pin.value.isUnlocked)
        ToolsActionHandler(fragment, 6).invoke("4821")
        idleUntil { pin.value.isUnlocked }

        ToolsActionHandler(fragment, 8).invoke(Uri.fromFile(plain))
        idleUntil { pin.value.photos.size == 1 }
        val photo = pin.value.photos.single()
        assertEquals(6f, photo.naturalWidth)
        val stored = File(context.filesDir, "hidden_photos").listFiles()!!.single()
        // The file on disk differs from the source bytes while the photo's cache file matches
        // them: the vault keeps a transformed copy and decodes it back for display.
        assertFalse(stored.readBytes().contentEquals(plainBytes))
        assertArrayEquals(plainBytes, photo.cacheFile.readBytes())

        // The export is the gallery's first insert; its bytes are the plain photo.
        val exported = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), exported)
        ToolsActionHandler(fragment, 1).invoke(photo)
        idleUntil { ShadowToast.getTextOfLatestToast() == context.getString(2132018649) }
        // The pin state goes into the failure message, to show the vault's state if the toast
        // differs.
        assertEquals(pin.value.toString(), context.getString(2132018649), ShadowToast.getTextOfLatestToast())
        assertArrayEquals(plainBytes, exported.toByteArray())

        ToolsActionHandler(fragment, 0).invoke(photo)
        idleUntil { pin.value.photos.isEmpty() }
        assertTrue(pin.value.photos.isEmpty())
        // Deleting the photo also empties the storage directory, not just the list.
        assertTrue(File(context.filesDir, "hidden_photos").listFiles()!!.isEmpty())

        // The top bar's back arrow, left of the tab's title, locks the open vault as system back does.
        val title = nodes().first { "HIDDEN" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The arrow is taken as the sibling just before the title node in the same parent.
        val arrow = title.parent!!.children.let { row -> row[row.indexOfFirst { it.id == title.id } - 1] }
        arrow.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { !pin.value.isUnlocked }
        assertFalse(pin.value.isUnlocked)
    }

    @Test
    fun supportChatMessageReachesTheEndpointAndTheAnswerShows() {
        val received = mutableListOf<String>()
        // Port 0 lets the system pick a free port, read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/chat") { exchange ->
            synchronized(received) { received += exchange.requestBody.readBytes().decodeToString() }
            val answer = """{"reply":"Turn Bluetooth scanning on, then run a scan.","thread_id":"t-7"}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            val endpoint = "http://127.0.0.1:${server.address.port}/chat"
            // Main-looper time is moved on until the holder reports itself initialized.
            while (!RemoteConfigHolder.initialized) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            FetchRequest.setServedValuesForTest(mapOf("support_chat_endpoint" to endpoint, "support_webhook_url" to endpoint.replace("/chat", "/mirror")))
            // Zeroes the stored minimum fetch interval so the fetch below is not skipped as too
            // recent.
            RemoteConfigHolder.remoteConfig.fetchHandler.metadata.preferences.edit().putLong("minimum_fetch_interval_in_seconds", 0).commit()
            // Runs the initializer's fetch directly; the loop below then waits up to 10 s for the
            // endpoint value to be served.
            RemoteConfigInitializer(context as App, null).invokeSuspend(Unit)
            val deadline = System.currentTimeMillis() + 10_000
            while (RemoteConfigHelper.getValue("support_chat_endpoint").asString() != endpoint && System.currentTimeMillis() < deadline) Thread.sleep(20)

            openTools(premium = true)
            click(context.getString(2132018626))
            var field: SemanticsNode? = null
            // The text field is the last node that accepts SetText.
            idleUntil { field = nodes().lastOrNull { SemanticsActions.SetText in it.config }; field != null }
            field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Is someone tracking me?"))
            click("Send")
            idleUntil { nodes().any { "Turn Bluetooth scanning on, then run a scan." in texts(it) } }
            assertTrue(nodes().any { "Turn Bluetooth scanning on, then run a scan." in texts(it) })
            // single() also checks that exactly one request reached /chat.
            val body = synchronized(received) { received.single() }
            assertTrue(body, "Is someone tracking me?" in body)
        } finally {
            server.stop(0)
            // Cleared so later tests don't get these served values.
            FetchRequest.setServedValuesForTest(emptyMap())
        }
    }

    @Test
    fun freeUserOpeningAGatedToolGoesToThePaywall() {
        openTools(premium = false)
        click(context.getString(2132018716))
        // Read right after the tap, since click already moved the looper on 200 ms.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("force_paywall_only", false))
        assertEquals("tools_security", started.getStringExtra("entry_reason"))
    }
}
