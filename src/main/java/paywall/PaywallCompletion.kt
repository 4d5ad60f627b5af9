package paywall

import androidx.fragment.app.Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity

/**
 * Completion of a paywall shown inside onboarding: the onboarding host leaves for the main screen,
 * with [handler] as the trigger. False when the host is another activity or has already left, so
 * the caller navigates on its own.
 */
fun handleCustomCompletion(fragment: Fragment, handler: String): Boolean =
    (fragment.activity as? OnboardingActivity)?.tryLaunchMainActivity(handler) == true

/** Event params naming the paywall's group: its place in the funnel, key and title. */
fun paywallGroupProps(order: Int, key: String, title: String): Map<String, Any> = mapOf(
    "paywall_group_order" to order,
    "paywall_group_key" to key,
    "paywall_group_title" to title,
)
