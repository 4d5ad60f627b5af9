/*
 * Status headline, subhead and type that the chat view model publishes.
 */
package app.support

data class SupportChatStatus(
    val headline: String,
    val subhead: String,
    val state: SupportStatusType
)
