/*
 * Converts one input value into another form chosen by the kind fixed at construction: a byte
 * array into a ByteBuffer wrapping it, a file-style Uri into a File, a ChatMessage into its value,
 * a resource id into an android.resource Uri, a name-based android.resource Uri into an id-based
 * one, or a string into a Uri. Only kinds 3 and 4 read options, for its context. Every kind casts
 * data unchecked, so a value of the wrong type throws.
 */
package app.uri

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import app.model.AdaptyProfileChecker
import chat.ChatMessage
import java.io.File
import java.nio.ByteBuffer
import uriutils.UriUtils

/**
 * Converts a model into another form. [kind] selects the conversion.
 */
class UriMapper(@JvmField val kind: Int) {

    /**
     * Any kind outside 0 to 4 falls through to the string branch. Null data throws for every kind,
     * because each branch casts to a non-null type.
     */
    fun map(data: Any?, options: AdaptyProfileChecker): Any? {
        return when (kind) {
            // ByteArray → ByteBuffer
            0 -> ByteBuffer.wrap(data as ByteArray)
            // file Uri (or Uri without scheme) with an absolute path → File
            1 -> {
                val uri = data as Uri
                if (!UriUtils.isSpecialUri(uri)) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == ContentResolver.SCHEME_FILE) {
                        if (uri.path.orEmpty().startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                            if (uri.scheme != "file") {
                                return File(uri.toString())
                            }
                            val path = uri.path
                            if (path != null) {
                                return File(path)
                            }
                        }
                    }
                }
                null
            }
            2 -> (data as ChatMessage).value
            // Int → android.resource URI using app context
            3 -> {
                val ctx = options.context
                val id = (data as Number).toInt()
                // if the resource id is not defined in this APK,
                // don't construct the URI.
                try {
                    ctx.resources.getResourceEntryName(id) ?: return null
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${ctx.packageName}/$id")
            }
            // android.resource://package/type/name → android.resource://package/id
            4 -> {
                val uri = data as Uri
                if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE ||
                    uri.authority.isNullOrBlank() ||
                    uri.pathSegments.size != 2
                ) {
                    null
                } else {
                    val pkg = uri.authority ?: ""
                    val res = options.context.packageManager
                        .getResourcesForApplication(pkg)
                    val id = res.getIdentifier(
                        uri.pathSegments[1],
                        uri.pathSegments[0],
                        pkg,
                    )
                    // getIdentifier returns 0 when no such resource exists, and check then throws
                    // IllegalStateException instead of returning null.
                    check(id != 0) { "Invalid android.resource URI: $uri" }
                    Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$pkg/$id")
                }
            }
            // String → Uri
            else -> Uri.parse(data as String)
        }
    }
}
