/*
 * Builds the rating dialog's card: RatingDialogFrame gives the dark rounded frame with a close
 * button, and RatingContentComposable fills it. The caller owns the three MutableStates, so the
 * rating, the form shown and the typed comment live as long as the caller keeps them. The
 * composable only reads and writes them and reports through the two callbacks.
 */
package app.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import com.valrivio.dorvitor.detector.R

/** The rating dialogs' dark rounded card with its close button at the top. */
@Composable
fun RatingDialogFrame(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp)
            .background(Color(0xFF0F0F0F), RoundedCornerShape(24.dp)).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // align(End) works because the frame's content runs in the column's scope, and it moves
        // only the close button to the right.
        TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) { Text("✕", color = ThemeColors.muted) }
        content()
    }
}

/**
 * The rating card that RatingDialogVariant shows (app/app/feedback/RatingContentComposable is the
 * compiler-lowered form of it and stays out of the build): five stars; five stars are submitted
 * at once, fewer open the comment form, whose send button hands rating and comment on.
 */
@Composable
fun RatingContentComposable(
    onDismiss: () -> Unit,
    showFeedback: MutableState<Boolean>,
    onRatingSubmitted: (Int) -> Unit,
    rating: MutableState<Int>,
    onFeedbackSubmitted: (Int, String) -> Unit,
    feedback: MutableState<String>,
) {
    RatingDialogFrame(onDismiss) {
        Text(stringResource(R.string.main_rate_title), color = Color.White)
        // showFeedback switches the card from stars to the comment form, and nothing here sets it
        // back.
        if (!showFeedback.value) {
            Text(stringResource(R.string.main_rate_message), color = ThemeColors.muted)
            Row(horizontalArrangement = Arrangement.Center) {
                for (star in 1..5) {
                    AppScreens.RatingStar(Modifier.padding(4.dp), {
                        // The rating is stored before either branch, so the comment form later
                        // sends the star that was tapped.
                        rating.value = star
                        // Tapping star 3 stores 3 and opens the form. Tapping star 5 stores 5 and
                        // reports it through onRatingSubmitted without showing the form.
                        if (star == 5) onRatingSubmitted(star) else showFeedback.value = true
                    }, star <= rating.value)
                }
            }
        } else {
            OutlinedTextField(feedback.value, { feedback.value = it }, Modifier.fillMaxWidth())
            // Sends whatever comment is typed, an empty one included, with the stored rating.
            Button(onClick = { onFeedbackSubmitted(rating.value, feedback.value) }) { Text(stringResource(R.string.rating_feedback_send)) }
        }
    }
}
