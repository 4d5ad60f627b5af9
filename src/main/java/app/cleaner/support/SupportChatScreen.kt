/*
 * Renders the support chat from three view model flows collected as Compose state, and sends by
 * writing to the view model directly. The screen reads messages, status and busy; sendMessage
 * appends to history, publishes messagesState, stores job and launches SendMessageCoroutine. The
 * typing placeholder added on send shows as an ellipsis bubble. While it stays in the list, it
 * also keeps the send button disabled, so the button cannot start a second send.
 */
package app.cleaner.support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.cleaner.ui.theme.AppColors
import app.support.MessageRole
import app.support.SendMessageCoroutine
import app.support.SupportChatMessage
import app.support.SupportChatViewModel
import kotlinx.coroutines.launch

/**
 * The help tab: the chat so far, the status line, and a field to write to support. Sending is
 * off while a reply is pending or once the chat has gone offline (busy holds the reason).
 */
@Composable
fun SupportChatScreen(viewModel: SupportChatViewModel) {
    val messages by viewModel.messages.collectAsState()
    val status by viewModel.status.collectAsState()
    val busy by viewModel.busy.collectAsState()
    // The draft lives only in remembered composition state, so it is dropped if the screen leaves
    // composition. It is cleared right after each send.
    var text by remember { mutableStateOf("") }
    // True from the moment sendMessage adds the placeholder until the published list holds no
    // typing message.
    val pending = messages.any { it.isTyping }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A null status, or one with an empty headline, shows no line. Otherwise headline and
        // subhead are joined, as in "Offline: try later".
        status?.takeIf { it.headline.isNotEmpty() }?.let {
            Text(it.headline + ": " + it.subhead, color = AppColors.Warning)
        }
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keying by messageId lets a row keep its slot when the whole list is replaced.
            // LazyColumn throws on duplicate keys, so ids must be unique within the list.
            items(messages, key = { it.messageId }) { message ->
                val mine = message.role == MessageRole.USER
                // Only USER messages sit on the right in the primary colour. Assistant replies and
                // the placeholder sit on the left on the surface colour.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start) {
                    Text(
                        if (message.isTyping) "…" else message.content,
                        color = Color.White,
                        modifier = Modifier
                            .background(if (mine) AppColors.Primary else AppColors.Surface, RoundedCornerShape(12.dp))
                            .padding(10.dp)
                    )
                }
            }
        }
        // busy holds a string resource id, resolved here in the current locale. null means nothing
        // is blocking a send.
        busy?.let { Text(stringResource(it), color = AppColors.TextSecondary) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(value = text, onValueChange = { text = it }, modifier = Modifier.weight(1f))
            // enabled checks isNotBlank on the raw draft, and the click sends the trimmed text, so
            // a draft of only spaces never sends and "  hi " is sent as "hi".
            TextButton(
                onClick = { sendMessage(viewModel, text.trim()); text = "" },
                enabled = text.isNotBlank() && busy == null && !pending
            ) { Text("Send") }
        }
    }
}

/** Adds the user's message and a typing placeholder, then sends the history to support. */
private fun sendMessage(viewModel: SupportChatViewModel, content: String) {
    val userMessage = SupportChatMessage(role = MessageRole.USER, content = content)
    val placeholder = SupportChatMessage(role = MessageRole.ASSISTANT, content = "", isTyping = true)
    // Both messages go into history before anything is published, so the list shows the question
    // and the placeholder in one update.
    viewModel.history += userMessage
    viewModel.history += placeholder
    // toList gives the state its own list instead of the history object.
    viewModel.messagesState.value = viewModel.history.toList()
    // The launched job is kept on the view model, where it lives in viewModelScope rather than the
    // composition. The coroutine gets the placeholder's id together with the user message.
    viewModel.job = viewModel.viewModelScope.launch {
        SendMessageCoroutine(viewModel, placeholder.messageId, userMessage).run()
    }
}
