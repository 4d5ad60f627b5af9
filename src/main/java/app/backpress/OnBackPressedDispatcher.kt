/*
 * Routes back presses through a lazily built BackInvokedDispatcherImpl, which runs the fallback
 * runnable. Each added callback gets a cancellable that starts disabled and is registered in the
 * impl's callbacks. A LifecycleCallbackCloseable then turns it on and off with the owner's
 * lifecycle, and is stored in the callback's closeables.
 */
package app.backpress

import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ui.attrs.BackPressedCallback
import callbacks.CallbackRegistry
import callbacks.InvokerCallback

class OnBackPressedDispatcher(val fallbackOnBackPressed: Runnable) {

    /**
     * Built on first access, so no impl exists until getImpl or implLazy is first used.
     */
    val implLazy = lazy {
        BackInvokedDispatcherImpl {
            fallbackOnBackPressed.run()
        }
    }

    fun getImpl():BackInvokedDispatcherImpl {
        return implLazy.value
    }

    fun addCallback(onBackPressedCallback: BackPressedCallback, owner: LifecycleOwner) {
        val lifecycle = owner.lifecycle
        if (lifecycle.b() == Lifecycle.State.DESTROYED) {
            return // ignore if the Lifecycle is already destroyed
        }
        val info = OnBackPressedCallbackInfo(onBackPressedCallback,owner)
        val cancellable = OnBackPressedCancellable(onBackPressedCallback, info)

        onBackPressedCallback.cancellables.add(cancellable)
        // Starts disabled, so LifecycleCallbackCloseable's ON_START handling is what turns it on.
        cancellable.setEnabled(false)
        CallbackRegistry.register(getImpl().callbacks, cancellable)

        val obj = LifecycleCallbackCloseable(cancellable, this, lifecycle)
        lifecycle.a(obj)
        // Kept on the callback so the observer can be reached later through its closeables.
        onBackPressedCallback.closeables.add(obj)
    }

    fun registerOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        // The same invoker is wrapped twice with different values and added under different second
        // arguments, both into the one shared impl.
        getImpl().callbacks.addCallback(InvokerCallback(invoker, 0), 1)
        getImpl().callbacks.addCallback(InvokerCallback(invoker, 1000000), 0)
    }
}
