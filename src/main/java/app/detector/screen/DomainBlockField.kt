/*
 * Renders a single-line text input for entering a domain to block, with a short hint above it. The
 * caller owns the text, the error string, the focus requester and the keyboard controller. The
 * field only displays them and reports edits and the Done action back.
 */
package app.detector.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import app.detector.theme.ColorsTheme

/**
 * Holds no state of its own. The field always shows `value`, so typed text appears only once the
 * caller passes the new string from `onValueChange` back in.
 */
@Composable
private fun DomainBlockField(
    value: String,
    onValueChange: (String) -> Unit,
    errorMessage: String?,
    onDone: () -> Unit,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "Enter a domain to block (e.g., tracker.example.com)",
            style = MaterialTheme.typography.bodySmall,
            color = ColorsTheme.TextMuted,
        )
        Spacer(Modifier.height(16.dp))
        // `errorMessage` drives two things at once. When it is non-null, it is shown as supporting
        // text and turns on the error styling; when it is null, both are off. Pressing the
        // keyboard's Done key runs the caller's `onDone` first and then hides the keyboard. The
        // hide is skipped if no controller was passed.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            label = { Text("Domain") },
            supportingText = errorMessage?.let {
                { Text(it) }
            },
            isError = errorMessage != null,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    onDone()
                    keyboardController?.hide()
                },
            ),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                cursorColor = ColorsTheme.Accent,
                focusedBorderColor = ColorsTheme.Accent,
                unfocusedBorderColor = ColorsTheme.Border,
            ),
        )
    }
}
