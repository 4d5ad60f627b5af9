/*
 * Switches a back-press cancellable on at ON_START and off at ON_STOP. At ON_DESTROY it removes
 * the cancellable and passes itself to the lifecycle's c, the same call that close makes.
 */
package app.backpress

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleCallbackCloseable(val cancellable: OnBackPressedCancellable,
                                 dispatcher: OnBackPressedDispatcher,
                                 val lifecycle: Lifecycle):LifecycleEventObserver, AutoCloseable {

    override fun close() {
        lifecycle.c(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            cancellable.setEnabled(true)
        } else if (event == Lifecycle.Event.ON_STOP) {
            cancellable.setEnabled(false)
        }
        // Destroy ends the pairing for good: the cancellable is removed, not only disabled.
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancellable.remove()
            lifecycle.c(this)
        }
    }

}
