package app.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.feedback.AppScreens
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.home.HomeFragment

/**
 * The Compose content of the main screen's layers: kind 0 the bottom bar, kind 1 the rating and
 * web-app welcome dialogs, kind 2 the survey layer, which stays empty while surveys are off.
 */
class MainScreenLambda(
    private val activity: MainActivity,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> AppScreens.SettingsScreen(activity.deviceCategory.value, { MainActionHandler(activity, 1).invoke(it) })
            1 -> {
                if (activity.ratingDialogShown.value) {
                    // A written feedback closes the dialog and goes, with its stars, to the feedback
                    // e-mail of the Devices tab (HomeFragment.sendFeedbackEmail).
                    AppScreens.RatingDialog(
                        onDismiss = { DeferredInitAction(activity, 1).invoke() },
                        onRatingSubmitted = { MainActionHandler(activity, 0).invoke(it) },
                        onFeedbackSubmitted = { stars, _ ->
                            DeferredInitAction(activity, 1).invoke()
                            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                                .filterIsInstance<HomeFragment>().firstOrNull()?.sendFeedbackEmail(stars)
                        },
                    )
                }
                if (activity.webAppWelcomeShown.value) {
                    val dismiss = { DeferredInitAction(activity, 0).invoke(); Unit }
                    AlertDialog(
                        onDismissRequest = dismiss,
                        confirmButton = { TextButton(onClick = dismiss) { Text(stringResource(R.string.web_app_welcome_continue)) } },
                        title = { Text(stringResource(R.string.web_app_welcome_title)) },
                        text = { Text(stringResource(R.string.web_app_welcome_message)) },
                    )
                }
            }
            else -> Unit
        }
    }
}
