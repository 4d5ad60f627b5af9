package com.valrivio.dorvitor.detector.onboarding

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import org.robolectric.Shadows.shadowOf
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
