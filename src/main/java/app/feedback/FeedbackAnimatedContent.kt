/*
 * Renders one step of a feedback prompt: a five-star rating row or a comment form with a send
 * button, and `showComment` picks which one. `variant` 0 gives a plain layout, and every other
 * value adds an icon, subtitles and extra spacing around the same controls. All state lives in
 * `MutableState` holders owned by the caller. `rating` and `lastRating` are written by star taps,
 * and `commentText` is written by the text field. The placeholder, the button colours and whether
 * the button can be pressed are all read back from `commentText`, so every edit recomposes them
 * together. The caller learns of taps through `onRatingSelected` and of submission through
 * `onSubmit`.
 */
package app.feedback

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AccentEnd
import app.theme.AccentStart
import app.theme.DisabledGradientEnd
import app.theme.FieldBackground
import app.theme.OutlineColor
import app.theme.SecondaryText

// Content of the feedback AnimatedContent: star rating when showComment is false, comment form otherwise
@Composable
fun AnimatedContentScope.FeedbackAnimatedContent(
    variant: Int,
    onRatingSelected: (Int) -> Unit,
    rating: MutableState<Int>,
    lastRating: MutableState<Int>,
    onSubmit: (String, Int) -> Unit,
    commentText: MutableState<String>,
    showComment: Boolean
) {
    // Only 0 matches the first branch, so any other value, negative ones included, renders the
    // alternative layout.
    when (variant) {
        0 -> {
            if (!showComment) {
                Column(verticalArrangement = Arrangement.spacedBy(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        "How would you rate your experience?",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Star `index` is filled when its one-based position is at most the
                        // rating, so a rating of 3 fills indices 0, 1 and 2, and a rating of 0
                        // fills none. `Modifier.weight(1f)` gives each star an equal share of the
                        // row. The tap handler copies the old rating into `lastRating` before
                        // overwriting it, so the caller can still compare the previous value with
                        // the new one when `onRatingSelected` runs. Tapping the star that is
                        // already selected still fires the callback, with `lastRating` equal to
                        // the new value.
                        repeat(5) { index ->
                            AppScreens.RatingStar(
                                filled = index + 1 <= rating.value,
                                modifier = Modifier.weight(1f),
                                onClick = {
                                    lastRating.value = rating.value
                                    rating.value = index + 1
                                    onRatingSelected(index + 1)
                                }
                            )
                        }
                    }
                }
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        "How can we improve?",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp
                    )
                    // Each keystroke is stored in `commentText`, which is the single source that
                    // the placeholder and the button below read.
                    BasicTextField(
                        value = commentText.value,
                        onValueChange = { commentText.value = it },
                        modifier = Modifier.fillMaxWidth().height(120.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(FieldBackground)
                            .border(1.dp, OutlineColor, RoundedCornerShape(16.dp))
                            .padding(16.dp),
                        textStyle = TextStyle(color = Color.White, fontSize = 15.sp, lineHeight = 22.sp),
                        decorationBox = { innerTextField ->
                            if (commentText.value.isEmpty()) {
                                // The placeholder is drawn first and `innerTextField()` after it,
                                // so the cursor and the typed text sit on top. The placeholder
                                // disappears as soon as one character is entered.
                                Text("Tell us more", color = SecondaryText, fontSize = 15.sp)
                            }
                            innerTextField()
                        }
                    )
                    // This Box acts as the submit button. Its gradient, its text colour and its
                    // `clickable` enabled flag all test `isNotEmpty`, so they switch together, and
                    // a comment made only of spaces still enables sending.
                    Box(
                        modifier = Modifier.fillMaxWidth().height(52.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(
                                if (commentText.value.isNotEmpty()) {
                                    Brush.horizontalGradient(listOf(AccentStart, AccentEnd))
                                } else {
                                    Brush.horizontalGradient(listOf(OutlineColor, DisabledGradientEnd))
                                }
                            )
                            .clickable(enabled = commentText.value.isNotEmpty()) {
                                // Sends the current text together with the current `rating.value`.
                                // The form does not clear `commentText`, so any reset is left to
                                // the caller.
                                onSubmit(commentText.value, rating.value)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "Send Feedback",
                            color = if (commentText.value.isNotEmpty()) Color.White else SecondaryText,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
        else -> {
            // Same controls as variant 0, but with a header icon, a subtitle and star composables
            // taken from `AppScreens.RatingStarVariant`.
            if (!showComment) {
                Column(verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    AppScreens.PrayingHandsIcon(modifier = Modifier.size(80.dp))
                    Text(
                        "Please Help Us Protect More People",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp
                    )
                    Text(
                        "Your positive review helps others discover protection from unwanted tracking",
                        color = SecondaryText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                    // Inside a `spacedBy(20.dp)` column, this 8dp spacer still gets 20dp on each
                    // side, so the subtitle and the star row end up 48dp apart.
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The fill rule and the order of updates on tap match variant 0:
                        // `lastRating` is saved first, then `rating` is set, then the callback
                        // receives the one-based value.
                        repeat(5) { index ->
                            AppScreens.RatingStarVariant(
                                filled = index + 1 <= rating.value,
                                modifier = Modifier.weight(1f),
                                onClick = {
                                    lastRating.value = rating.value
                                    rating.value = index + 1
                                    onRatingSelected(index + 1)
                                }
                            )
                        }
                    }
                }
            } else {
                // The comment form repeats variant 0's text field and button, and only the
                // heading, the subtitle and the spacer differ.
                Column(verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        "How can we do better?",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp
                    )
                    Text(
                        "Your feedback helps us improve",
                        color = SecondaryText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                    // Works the same way as the spacer above, giving 20 + 4 + 20 = 44dp between
                    // the subtitle and the text field.
                    Spacer(modifier = Modifier.height(4.dp))
                    BasicTextField(
                        value = commentText.value,
                        onValueChange = { commentText.value = it },
                        modifier = Modifier.fillMaxWidth().height(120.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(FieldBackground)
                            .border(1.dp, OutlineColor, RoundedCornerShape(16.dp))
                            .padding(16.dp),
                        textStyle = TextStyle(color = Color.White, fontSize = 15.sp, lineHeight = 22.sp),
                        decorationBox = { innerTextField ->
                            if (commentText.value.isEmpty()) {
                                Text("Tell us more", color = SecondaryText, fontSize = 15.sp)
                            }
                            innerTextField()
                        }
                    )
                    // The enabled flag and colours follow `commentText` exactly as in variant 0,
                    // so empty text blocks `onSubmit`.
                    Box(
                        modifier = Modifier.fillMaxWidth().height(52.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(
                                if (commentText.value.isNotEmpty()) {
                                    Brush.horizontalGradient(listOf(AccentStart, AccentEnd))
                                } else {
                                    Brush.horizontalGradient(listOf(OutlineColor, DisabledGradientEnd))
                                }
                            )
                            .clickable(enabled = commentText.value.isNotEmpty()) {
                                onSubmit(commentText.value, rating.value)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "Send Feedback",
                            color = if (commentText.value.isNotEmpty()) Color.White else SecondaryText,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
    }
}
