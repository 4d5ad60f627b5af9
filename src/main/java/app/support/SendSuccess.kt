/*
 * Successful send result: reply text plus a thread id that may be null.
 */
package app.support

data class SendSuccess(
    val reply: String,
    val threadId: String?
) : ChatResult() {
    override fun toString(): String = "Success(reply=$reply, threadId=$threadId)"
}
