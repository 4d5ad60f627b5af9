package app.input

import android.app.Application
import android.content.Context

/**
 * Static helpers shared across the app.
 */
object ApplicationResolver {

    /**
     * The Application the context belongs to: the context itself when it is one, otherwise its
     * application context.
     */
    @JvmStatic
    fun getApplication(context: Context): Application =
        context as? Application ?: context.applicationContext as Application

    /**
     * Whether the install source is on the skip list: the channel or the classification, trimmed,
     * equals one of the entries, ignoring case.
     */
    @JvmStatic
    fun isSkippedSource(classification: String?, channel: String?, skipSources: Set<String>): Boolean =
        skipSources.any { source ->
            source.equals(channel?.trim(), ignoreCase = true) || source.equals(classification?.trim(), ignoreCase = true)
        }
}
