/*
 * Drives the cancel-subscription flow screen by screen. Each test starts MainActivity, reaches a
 * flow destination, then taps visible labels and types notes, checking the navigation destination
 * after each step. Taps look at the last child fragment of the top-level fragments, and the
 * Compose Settings screen is reached through its semantics tree.
 */
package com.valrivio.dorvitor.detector.cancelflow

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.util.Utils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import app.vpn.support.TrackingProtectionPrefs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The cancel-subscription walk from the Settings row: reason, follow-up questions, then the store. */
@RunWith(RobolectricTestRunner::class)
class CancelFlowWalkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity

    // The record goes to this machine in every walk: a closed port unless a test runs a server.
    @Before
    fun setUp() {
        Utils.putString(app, "cancel_webhook_url", "http://127.0.0.1:9/cancel")
        // Protection off, also in the process-wide state that an earlier test may have turned on.
        TrackingProtectionPrefs.setProtectionEnabled(app, false)
    }

    /** Main-looper steps with short real pauses, so the flow's IO work can finish. */
    private fun idle(seconds: Long = 2) = repeat((seconds * 5).toInt()) {
        // The real pause lets background work progress between looper steps; idle(1) takes about
        // 100 ms of wall time and 1 s of looper time.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } } ?: emptyList())

    private fun destination() = activity.navController!!.currentDestination!!.id

    private fun screen(): Fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.last()

    /** Taps the card (or button) that shows [text] on the current screen. */
    private fun tap(text: String) {
        // first() throws when no text view shows exactly this text, so a wrong label fails the
        // test at the tap.
        val label = screen().requireView().allViews().filterIsInstance<TextView>().first { it.text.toString() == text }
        // Climbs from the label through its parents to the first view with a click listener, so a
        // tap on the text reaches the card that owns the listener.
        generateSequence(label as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle(1)
    }

    private fun type(text: String) {
        screen().requireView().allViews().filterIsInstance<TextInputEditText>().single().setText(text)
    }

    /**
     * Depth-first search for a node that both shows the label and has a click action; a matching
     * text on a node without one is passed over and its children are searched.
     */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty()
        if (texts.any { it.text == label } && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        return node.children.firstNotNullOfOrNull { find(it, label) }
    }

    /** A pro user opens Settings and taps "Cancel subscription": the unpaid stand-in routes to the reason screen. */
    private fun openReasonScreen() {
        activity = startMain(Intent(app, MainActivity::class.java))
        idle()
        activity.navController!!.navigate(R.id.settingsFragment)
        idle(1)
        // The Compose view's first child is its composition root, whose semantics owner supplies
        // the tree; the row's click action is then invoked directly.
        val root = ((screen().requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        find(root, "Cancel subscription")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(R.id.cancelReasonSelectionFragment, destination())
    }

    /** Other reason: pick a category, write a note; the answers end on the store's subscription page. */
    private fun answerOtherReason(note: String) {
        tap("Other reason")
        assertEquals(R.id.cancelFlowResultFragment, destination())
        tap("I don't use it")
        type(note)
        tap("Continue")
    }

    @Test
    fun settingsRowWalksThroughReasonAndFollowUpToTheStoreSubscriptionPage() {
        openReasonScreen()
        answerOtherReason("I only needed one check on a trip")
        // The last started activity must be a view intent to the store's subscription page, after
        // which navigation is back on Settings.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.data.toString().startsWith("https://play.google.com/store/account/subscriptions"))
        assertEquals(R.id.settingsFragment, destination())
    }

    /**
     * An empty note draws the required error, and a note of repeated words draws the ask-for-more
     * error; both times the flow stays on the result fragment.
     */
    @Test
    fun anEmptyOrLowEffortNoteKeepsTheFollowUpOnItsQuestion() {
        openReasonScreen()
        tap("Other reason")
        tap("I don't use it")
        tap("Continue")
        val field = screen().requireView().allViews().filterIsInstance<TextInputLayout>().single()
        assertEquals("This answer is required.", field.error.toString())
        type("none none none")
        tap("Continue")
        assertEquals("Please tell us a bit more.", field.error.toString())
        assertEquals(R.id.cancelFlowResultFragment, destination())
    }

    @Test
    fun theWebhookPostsTheAnswersToTheConfiguredUrl() {
        val bodies = LinkedBlockingQueue<String>()
        // Port 0 lets the system pick a free port, which is read back from server.address.port to
        // build the webhook URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/cancel") { exchange ->
            bodies.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            Utils.putString(app, "cancel_webhook_url", "http://127.0.0.1:${server.address.port}/cancel")
            openReasonScreen()
            answerOtherReason("I only needed one check on a trip")
            var body: String? = null
            // Up to 50 rounds, each a 100 ms poll plus one idle(1), stopping once a body arrives;
            // body!! fails the test if none came.
            repeat(50) { if (body == null) { body = bodies.poll(100, TimeUnit.MILLISECONDS); idle(1) } }
            val record = JSONObject(body!!)
            assertEquals("other", record.getString("reason"))
            // The walk from Settings never answers the plan question, and the record reports
            // cancel_type as unknown.
            assertEquals("unknown", record.getString("cancel_type"))
            assertEquals("I only needed one check on a trip", record.getString("note"))
            assertEquals("not_using", record.getJSONObject("follow_up").getJSONObject("other_category").getString("answer"))
            assertTrue(record.has("context"))
        } finally {
            server.stop(0)
        }
    }

    /**
     * Too expensive asks for the plan and a price band before the note, then shows feature
     * education listing what is off, which setUp guaranteed for protection; its Continue opens the
     * offer carrying the reason.
     */
    @Test
    fun tooExpensiveShowsTheFeatureEducationWhoseActionOpensTheOfferWithTheReason() {
        openReasonScreen()
        tap("It is too expensive")
        tap("Weekly")
        tap("Under \$3")
        type("Half the weekly price would do")
        tap("Continue")
        assertEquals(R.id.cancelFlowFeatureEducationFragment, destination())
        val texts = screen().requireView().allViews().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue("Background scan is off" in texts && "VPN protection is off" in texts)
        tap("Continue")
        // Idles up to 20 times until the destination changes, since the offer can take several
        // looper seconds to appear.
        repeat(20) { if (destination() != R.id.cancelFlowDiscountFragment) idle(1) }
        assertEquals(R.id.cancelFlowDiscountFragment, destination())
        assertEquals("too_expensive", screen().requireArguments().getString("reason"))
    }

    @Test
    fun myFreeTrialOnThePlanQuestionCarriesItsTypeToTheTrialQuestion() {
        activity = startMain(Intent(app, MainActivity::class.java))
        idle()
        // Starts directly on the plan question with a session id argument, bypassing Settings.
        activity.navController!!.navigate(R.id.cancelTypeSelectionFragment, androidx.core.os.bundleOf("cancel_flow_session_id" to "s1"))
        idle(1)
        tap("My free trial")
        assertEquals(R.id.cancelReasonSelectionFragment, destination())
        tap("Other reason")
        // The plan choice travels forward as the cancel_type argument, and the reason screen then
        // shows the trial question.
        assertEquals("free_trial", screen().requireArguments().getString("cancel_type"))
        val texts = screen().requireView().allViews().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue("How far did you get in your trial?" in texts)
    }
}
