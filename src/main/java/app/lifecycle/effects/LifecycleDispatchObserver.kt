package app.lifecycle.effects

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.State
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator

/**
 * A LifecycleEventObserver covering several small observers, selected by [kind]:
 *
 *   - KIND_ON_EVENT: invokes the current callback held in the State [payload] when the event equals [target].
 *   - KIND_MENU_DESTROY: removes the menu provider [payload] from the helper [target] on ON_DESTROY.
 *   - KIND_NAV_TRANSITION: marks the transition of the entry [payload] complete when the fragment view
 *     lifecycle reaches RESUMED (while the entry is on the back stack) or DESTROYED.
 *   - any other kind: on ON_CREATE hands the activity's OnBackInvokedDispatcher to the dispatcher [target].
 */
class LifecycleDispatchObserver(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : LifecycleEventObserver {

    /**
     * The callback is read from the State when the event arrives, so the latest lambda runs, not
     * the one seen at registration.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            // target is compared by equality with the incoming event, so only a Lifecycle.Event in
            // target can ever match.
            KIND_ON_EVENT -> if (event == target) {
                @Suppress("UNCHECKED_CAST")
                (payload as State<() -> Unit>).value.invoke()
            }
            KIND_MENU_DESTROY -> {
                val menuHost = target as MenuHostHelper
                if (event == Lifecycle.Event.ON_DESTROY) menuHost.removeMenuProvider(payload as MenuProvider)
            }
            KIND_NAV_TRANSITION -> {
                val navigator = target as FragmentNavigator
                val entry = payload as NavBackStackEntry
                // ON_RESUME completes the transition only while the entry is still on the back
                // stack. An entry popped before its view resumed is completed by the ON_DESTROY
                // branch instead.
                if (event == Lifecycle.Event.ON_RESUME && navigator.state.backStack.value.contains(entry)) {
                    if (FragmentNavigator.isLoggingEnabled(Log.VERBOSE))
                        Log.v("FragmentNavigator", "Marking transition complete for entry $entry due to fragment $source view lifecycle reaching RESUMED")
                    navigator.state.markTransitionComplete(entry)
                }
                // ON_DESTROY completes the transition without the back-stack check, so the entry
                // never stays pending after its view is gone.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (FragmentNavigator.isLoggingEnabled(Log.VERBOSE))
                        Log.v("FragmentNavigator", "Marking transition complete for entry $entry due to fragment $source view lifecycle reaching DESTROYED")
                    navigator.state.markTransitionComplete(entry)
                }
            }
            else -> if (event == Lifecycle.Event.ON_CREATE) {
                val activity = payload as ComponentActivity
                (target as OnBackPressedDispatcher)
                    .setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
            }
        }
    }

    companion object {
        const val KIND_ON_EVENT = 0
        const val KIND_MENU_DESTROY = 1
        const val KIND_NAV_TRANSITION = 2
    }
}
