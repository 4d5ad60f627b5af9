/*
 * Suspend block for coroutine launches that saves the answer options through updateAnswers; the
 * context must be non-null when it runs.
 */
package app.onboarding

import android.content.Context
import app.answers.AnswerOptions
import app.storage.updateAnswers
import kotlinx.coroutines.CoroutineScope

class ContextActionLauncher(
    val context: Context?,
    val options: AnswerOptions,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateAnswers(context!!, AnswerUpdateCallback(options, 0))
    }
}
