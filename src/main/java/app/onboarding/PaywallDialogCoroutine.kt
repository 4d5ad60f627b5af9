/*
 * Forwards the configured product and option to OnboardingSupport.updateAnswers inside a
 * MultiLambda.
 */
package app.onboarding

import android.content.Context
import app.feedback.MultiLambda
import app.onboarding2.OnboardingSupport

suspend fun paywallDialogCoroutine(context: Context, configuredProduct: Any, option: Any) {
    OnboardingSupport.updateAnswers( context, MultiLambda( 9, configuredProduct, option ) )
}
