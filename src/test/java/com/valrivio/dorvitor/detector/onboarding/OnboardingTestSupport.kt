package com.valrivio.dorvitor.detector.onboarding

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Runs the main looper for a second. */
fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

/** The onboarding screen on top of the nav host. */
fun current(activity: OnboardingActivity): Fragment =
    (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** The first node under [node] with the text [label]. */
fun find(node: SemanticsNode, label: String): SemanticsNode? {
    if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }) return node
    return node.children.firstNotNullOfOrNull { find(it, label) }
}

/** The first node under [node] with the text [label] and a click action. */
fun clickable(node: SemanticsNode, label: String): SemanticsNode? {
    if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
        node.config.getOrNull(SemanticsActions.OnClick) != null) return node
    return node.children.firstNotNullOfOrNull { clickable(it, label) }
}

/** OnboardingActivity as a first run starts it, with the looper run for a second. */
fun startOnboarding(): OnboardingActivity {
    ShadowChoreographer.setPaused(true)
    return Robolectric.buildActivity(OnboardingActivity::class.java).setup().get().also { idle() }
}

/** Taps the view [id] of the current onboarding screen. */
fun click(activity: OnboardingActivity, id: Int) = current(activity).requireView().findViewById<View>(id)!!.performClick()

/** Answers the intent, threat-scenario and scan-plan questions, which leads to the review incentive. */
fun walkToReviewIncentive(activity: OnboardingActivity) {
    click(activity, R.id.firstCard); click(activity, R.id.actionButton); idle()        // intent
    click(activity, R.id.thirdCard); idle()                                              // threat scenario
    click(activity, R.id.longTermCard); click(activity, R.id.continueButton); idle()     // scan plan
}

/** Opens alt step 3 and takes its first option, which leads to step 4. */
fun openStep4(activity: OnboardingActivity): OnboardingStep4Fragment {
    (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController.navigate(R.id.altStep3Fragment)
    idle()
    click(activity, R.id.firstOptionButton)
    idle()
    return current(activity) as OnboardingStep4Fragment
}
