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
}
