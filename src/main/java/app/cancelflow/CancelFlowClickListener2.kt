/*
 * Handles the two buttons of the cancel-flow follow-up screen, chosen by mode: 0 moves forward and
 * any other value moves back. Both branches give click feedback first and then act on the
 * fragment's currentIndex and questions list, so the fragment's binding must exist when a click
 * arrives.
 */
package app.cancelflow

import android.view.View
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFollowUpFragment
import app.ui.ContinuationIntrinsics
import app.ui.NavigationUtils

class CancelFlowClickListener2(
    val fragment: CancelFlowFollowUpFragment,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The !! throws if the fragment's binding has been cleared, so this listener must
                // only fire while the view exists.
                val binding = fragment.binding!!
                val continueButton = binding.continueButton
                ContinuationIntrinsics.performClickFeedback(continueButton)
                fragment.advanceToNextQuestion()
                return
            }

            else -> {
                val binding = fragment.binding!!
                val backButton = binding.backButton
                ContinuationIntrinsics.performClickFeedback(backButton)
                // Walk back to the nearest earlier question that is currently visible
                var index = fragment.currentIndex - 1
                var previousIndex: Int?
                while (true) {
                    if (index < 0) {
                        previousIndex = null
                        break
                    }
                    // Hidden questions are skipped, so going back never lands on a question whose
                    // condition is not met; every entry in questions must be a SettingsItem or
                    // this cast throws.
                    if ((fragment.questions[index] as SettingsItem).isVisible()) {
                        previousIndex = index
                        break
                    }
                    index--
                }
                // Example: currentIndex 3 with question 2 hidden and question 1 visible shows
                // question 1; with currentIndex 0 the loop starts at -1, finds nothing, and
                // control goes to the navigation controller instead, but only while the fragment
                // is still added.
                if (previousIndex != null) {
                    fragment.currentIndex = previousIndex
                    fragment.showCurrentQuestion()
                } else if (fragment.isAdded) {
                    NavigationUtils.findNavController(fragment).o()
                }
                return
            }
        }
    }
}
