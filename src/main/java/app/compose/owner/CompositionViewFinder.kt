/*
 * Resolves a ViewOwner for the current composition. A value provided through ViewOwnerKey wins;
 * otherwise the hosting View and then each ancestor is checked for a ViewOwner stored as a view
 * tag. The walk stops at the first match and yields null once a parent is not a View.
 */
package app.compose.owner

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import app.lifecycle.effects.DefaultLocalProvider
import owner.ViewOwner
import util.AnalyticsProvider

internal object CompositionViewFinder {
    val ViewOwnerKey = staticCompositionLocalOf(DefaultLocalProvider(3))

    @Composable
    fun findViewOwner(): ViewOwner? {
        val viewOwner = ViewOwnerKey.current as ViewOwner?
        if (viewOwner != null) {
            return viewOwner
        }
        return run {
            var view: View? = LocalView.current
            var viewOwner: ViewOwner? = null
            while (view != null) {
                val tag = view.getTag(2131363069)
                viewOwner = tag as? ViewOwner

                if (viewOwner != null) {
                    break
                }

                val parent = AnalyticsProvider.parentOf(view)
                view = if (parent is View) parent as View else null
            }
            viewOwner
        }
    }
}
