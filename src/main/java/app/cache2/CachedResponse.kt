/*
 * Holds a response's request and response times, a handshake flag and its headers, and moves them
 * to and from a line-based text form. One constructor parses that form from a LineSource, and the
 * other copies the fields from a live HttpResponse. writeTo emits the fields in the same order the
 * parsing constructor reads them: request time, response time, handshake flag, header count, then
 * one line per header. Cache control and content type are parsed from the headers only on first
 * access, then kept.
 */
package app.cache2

import app.headers.HeaderBuilder
import app.http.HttpHeaders
import app.http.HttpResponse
import app.io.LineSource
import app.io.TextSink

class CachedResponse {
    val headers: HttpHeaders
    /**
     * The lazy value is not synchronized, so first reads from several threads at once may each run
     * the parser; index 0 selects cache control, and index 1 selects content type.
     */
    val cacheControl: Any? by lazy(LazyThreadSafetyMode.NONE, LazyResponseValue(this, 0))
    val contentType: Any? by lazy(LazyThreadSafetyMode.NONE, LazyResponseValue(this, 1))
    val receivedResponseAtMillis: Long
    val sentRequestAtMillis: Long
    val hasHandshake: Boolean

    constructor(rawSource: LineSource) {
        val source = rawSource
        // Lines are read in exactly the order writeTo writes them; a line that is not a number
        // makes toLong or toInt throw NumberFormatException.
        this.sentRequestAtMillis = source.readLineStrict(Long.MAX_VALUE).toLong()
        this.receivedResponseAtMillis = source.readLineStrict(Long.MAX_VALUE).toLong()
        // Any positive value counts as a handshake, though writeTo only ever writes 1 or 0.
        this.hasHandshake = source.readLineStrict(Long.MAX_VALUE).toInt() > 0
        val count = source.readLineStrict(Long.MAX_VALUE).toInt()
        val headersBuilder = HeaderBuilder(1)
        for (index in 0 until count) {
            val headerLine = source.readLineStrict(Long.MAX_VALUE)
            val colonIndex = headerLine.indexOf(':')
            // A single header line without a colon aborts the whole read.
            if (colonIndex == -1) {
                val errorMessage = "Unexpected header: $headerLine"
                throw IllegalArgumentException(errorMessage.toString())
            }
            // Only the name is trimmed, so for "Age: 5" the value passed on is " 5", leading space
            // included.
            val headerName = headerLine.substring(0, colonIndex).trim().toString()
            val headerValue = headerLine.substring(colonIndex + 1)
            headersBuilder.addLenient(headerName, headerValue)
        }
        this.headers = headersBuilder.build()
    }

    constructor(response: HttpResponse) {
        val networkResponse = response
        this.sentRequestAtMillis = networkResponse.sentRequestAtMillis
        this.receivedResponseAtMillis = networkResponse.receivedResponseAtMillis
        // Only whether a handshake exists is kept, not the handshake itself.
        this.hasHandshake = networkResponse.handshake != null
        this.headers = networkResponse.headers
    }

    // One value per line, followed by the header count and one "name: value" line per header.
    fun writeTo(editor: TextSink) {
        val sink = editor
        sink.writeDecimalLong(this.sentRequestAtMillis)
        // Byte 10 is a line feed, so each value ends up on its own line for the reader.
        sink.writeByte(10)
        sink.writeDecimalLong(this.receivedResponseAtMillis)
        sink.writeByte(10)
        sink.writeDecimalLong(if (this.hasHandshake) 1L else 0L)
        sink.writeByte(10)
        val headers = this.headers
        sink.writeDecimalLong(headers.size.toLong())
        sink.writeByte(10)
        val total = headers.size
        for (n in 0 until total) {
            sink.writeUtf8(headers.name(n))
            sink.writeUtf8(": ")
            sink.writeUtf8(headers.value(n))
            sink.writeByte(10)
        }
    }
}
