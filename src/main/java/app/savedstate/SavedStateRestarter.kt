/*
 * Holds the saved-state bookkeeping for a SavedStateRegistryOwner and attaches it to the owner's
 * lifecycle at most once. attachRegistry must run while the owner is still INITIALIZED, or check
 * throws IllegalStateException. A second successful call fails through error.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.StateRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import app.sequences.RestartAction
import app.ui.LifecycleForwarder

internal class SavedStateRestarter(
    val owner: SavedStateRegistryOwner,
    val onAttach: RestartAction,
) {
    val providers = LinkedHashMap<String, SavedStateRegistry.SavedStateProvider>()
    var restored = false
    var allowRestore = true
    var savedState: Bundle? = null
    var attached = false
    val registry = StateRegistry(22)
    fun attachRegistry() {
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) { "Restarter must be created only during owner's initialization stage" }

        if (attached) {
            error("SavedStateRegistry was already attached.")
        }

        // onAttach runs before the observer is added, and attached is set last, so if either step
        // throws, attached stays false.
        onAttach()
        owner.lifecycle.addObserver(LifecycleForwarder(3, this))
        attached = true
    }
}
