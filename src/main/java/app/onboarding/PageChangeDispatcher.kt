/*
 * Adapts ViewPager2 page events to one of three behaviours fixed at construction. The public
 * Fragment constructor serves kinds 0 and 1, and the no-argument one builds kind 2 around an empty
 * callback list with initial capacity 3. Each handler casts target on every event, so a fragment
 * of the wrong step class fails with ClassCastException on the first event it handles.
 */
package app.onboarding

import android.content.res.ColorStateList
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep1Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep2Fragment
import java.util.ArrayList
import java.util.ConcurrentModificationException

// kind 0 and 1 forward to an onboarding fragment, kind 2 fans events out to a list of callbacks
class PageChangeDispatcher private constructor(
    private val target: Any,
    private val kind: Int
) : ViewPager2.OnPageChangeCallback() {
    constructor(fragment: Fragment, kind: Int) : this(fragment as Any, kind)

    constructor() : this(ArrayList<ViewPager2.OnPageChangeCallback>(3), 2)

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            // Starting a drag cancels every pending callback and message on the step 2 fragment's
            // handler, so queued work does not run after a manual swipe.
            1 -> if (state == ViewPager2.SCROLL_STATE_DRAGGING) (target as OnboardingStep2Fragment).handler.removeCallbacksAndMessages(null)
            // A ConcurrentModificationException from iterating the list is rethrown as
            // IllegalStateException, so callbacks must not change the list while it is being
            // dispatched.
            2 -> try { (target as ArrayList<ViewPager2.OnPageChangeCallback>).forEach { it.onPageScrollStateChanged(state) } } catch (e: ConcurrentModificationException) { throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e) }
        }
    }
    /**
     * Only kind 2 reacts to scroll offsets; kinds 0 and 1 ignore them.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            2 -> try { (target as ArrayList<ViewPager2.OnPageChangeCallback>).forEach { it.onPageScrolled(position, positionOffset, positionOffsetPixels) } } catch (e: ConcurrentModificationException) { throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e) }
        }
    }
    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> (target as OnboardingStep1Fragment).scrollToPage(position)
            1 -> {
                val f = target as OnboardingStep2Fragment
                val active = f.requireContext().getColor(R.color.primaryColor)
                val inactive = f.requireContext().getColor(R.color.circleIndicatorNotSelected)
                // Highlights at most one of three dots: at position 1 secondView gets the primary
                // color and the others the unselected color, and position 3 or higher leaves all
                // three unselected.
                f.binding!!.firstView.backgroundTintList = ColorStateList.valueOf(if (position == 0) active else inactive)
                f.binding!!.secondView.backgroundTintList = ColorStateList.valueOf(if (position == 1) active else inactive)
                f.binding!!.thirdView.backgroundTintList = ColorStateList.valueOf(if (position == 2) active else inactive)
            }
            else -> try { (target as ArrayList<ViewPager2.OnPageChangeCallback>).forEach { it.onPageSelected(position) } } catch (e: ConcurrentModificationException) { throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e) }
        }
    }
}
