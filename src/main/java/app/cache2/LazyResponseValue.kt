package app.cache2

import app.cachecontrol.CacheControlParser
import app.http.ContentTypeParser

// Index 0 parses the cache control of the headers, any other index the content type.
class LazyResponseValue(private val owner: CachedResponse, private val index: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> CacheControlParser.parse(owner.headers)
            else -> owner.headers.get("Content-Type")?.let {
                // A malformed Content-Type yields null rather than throwing, so reading
                // contentType never fails on bad input.
                try { ContentTypeParser.parse(it) } catch (exception: IllegalArgumentException) { null }
            }
        }
    }
}
