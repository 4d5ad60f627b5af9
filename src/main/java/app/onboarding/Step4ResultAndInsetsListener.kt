/*
 * Passes an activity result back into a suspended coroutine held by the fragment, and pads a view
 * below the system bars.
 */
package app.onboarding

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment
import kotlin.coroutines.resume

class Step4ResultAndInsetsListener(
    val fragment: OnboardingStep4Fragment,
) : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>,
    androidx.core.view.OnApplyWindowInsetsListener {

    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        val continuation = fragment.animationFolder
        // The field is cleared before resuming, so a second result finds null and cannot resume
        // the same continuation twice.
        fragment.animationFolder = null
        if (continuation?.isActive == true) {
            continuation.resume(result.resultCode == android.app.Activity.RESULT_OK)
        }
    }

    override fun onApplyWindowInsets(
        v: android.view.View,
        insets: androidx.core.view.WindowInsetsCompat,
    ): androidx.core.view.WindowInsetsCompat {
        // Type mask 519: status, navigation and caption bars plus system overlays
        val systemBars = insets.getInsets(519)
        // A fixed 68dp is converted to pixels and added to the top inset: at density 2.75 this
        // gives 187px.
        val extraPaddingPx = (68 * fragment.resources.displayMetrics.density)
            .toInt()
        v.setPadding(v.paddingLeft, systemBars.top + extraPaddingPx, v.paddingRight, systemBars.bottom)
        return insets
    }
}
