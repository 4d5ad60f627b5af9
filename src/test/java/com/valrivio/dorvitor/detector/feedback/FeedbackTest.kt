/*
 * Drives the two feedback paths of MainActivity. One test points the feedback_url setting at a
 * local address and checks that the feedback page's WebView is given that URL. The other opens the
 * app with two opens already stored, so the rating dialog appears. It picks the second star, types
 * a comment, presses Send Feedback and checks the mail chooser that is started. The dialog is
 * drawn with Compose, so the helpers find its Compose root view in the dialog window and walk the
 * semantics tree to reach clickable and editable nodes. Each step is followed by idling, so posted
 * work finishes before the next lookup.
 */
package com.valrivio.dorvitor.detector.feedback

import com.valrivio.dorvitor.detector.securitycheck.composeFrame
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.feedback.FeedbackFragment
import com.valrivio.dorvitor.detector.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The argument is in virtual seconds: it runs seconds*5 steps of 200 ms, with a real sleep and
     * a composeFrame call after each step.
     */
    private fun idle(seconds: Long = 2) = repeat((seconds * 5).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20); composeFrame()
    }

    /**
     * The open count is written with commit, which writes synchronously, so the value is stored
     * before startMain reads it.
     */
    private fun startProUser(opens: Int = 0): MainActivity {
        app.getSharedPreferences("app_prefs", 0).edit().putInt("rating_app_open_count", opens).commit()
        val activity = startMain(Intent(app, MainActivity::class.java))
        idle()
        return activity
    }

    /**
     * Depth-first walk that returns this view, if it is of the given type, followed by every match
     * among its descendants.
     */
    private fun <T : View> View.find(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).find(type) } } ?: emptyList())

    private fun Dialog.nodes(): List<SemanticsNode> {
        // The first view implementing ViewRootForTest is the dialog's Compose host, and its
        // semantics owner gives the tree to search.
        val root = window!!.decorView.find(View::class.java).filterIsInstance<ViewRootForTest>().first()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // The unmerged tree keeps children such as the star icons as separate nodes with their own
        // content descriptions, which the star lookup relies on.
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    @Test
    fun feedbackPageLoadsTheFeedbackUrl() {
        Utils.putString(app, "feedback_url", "http://127.0.0.1:9/feedback")
        val activity = startProUser()
        activity.navController!!.navigate(R.id.feedbackFragment)
        idle(1)
        // The feedback fragment is searched for one level down, in the child managers of the
        // activity's fragments, and single() requires exactly one.
        val page = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<FeedbackFragment>().single()
        // Robolectric's WebView shadow records the last URL passed to loadUrl without fetching it,
        // so no server is needed.
        assertEquals("http://127.0.0.1:9/feedback", shadowOf(page.webView!! as WebView).lastLoadedUrl)
    }

    @Test
    fun lowRatingWithACommentGoesToTheFeedbackEmail() {
        // The third open shows the rating dialog.
        val activity = startProUser(opens = 2)
        val dialog = ShadowDialog.getLatestDialog()!!
        // Two stars open the comment form; the comment is typed and sent.
        dialog.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.children.any { c ->
            c.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { d -> d.endsWith("star") } } }[1]
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle(1)
        // The first node that accepts SetText is taken as the comment field.
        dialog.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The scan missed my tag"))
        idle(1)
        // The button's label may sit on the node itself or on one of its children, so both are
        // checked.
        dialog.nodes().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
            (n.children + n).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Send Feedback" } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle(1)
        // Sending starts a chooser that wraps the SENDTO mail intent, whose subject carries the
        // star count.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.data.toString())
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("(2 stars)"))
        // After sending, the activity reports the rating dialog as no longer shown.
        assertTrue(!activity.ratingDialogShown.value)
    }
}
