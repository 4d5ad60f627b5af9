package app.lifecycle.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator
import androidx.navigation.compose.DialogNavigator
import app.effects.StopOrDisposeResult
import app.layout.KeyedItemHolder
import kotlin.jvm.internal.Ref

/**
 * The disposal handler returned by several DisposableEffect blocks, selected by [kind]:
 *
 *   - KIND_REMOVE_AND_CANCEL: removes the observer [second] from the owner [first] and runs the
 *     result held in the ref [third].
 *   - KIND_RELEASE_KEY: removes the key [second] from the list [first] and releases it in [third].
 *   - KIND_TRANSITION_COMPLETE: marks the transition of the entry [second] complete and removes it
 *     from the list [third].
 *   - any other kind: if the registry [third] is still the one kept for the key [second], saves its
 *     state into the holder [first].
 */
class DisposeAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            // The observer is removed first, so no later ON_START can store a new result. Any
            // result left from an ON_START without ON_STOP is then run.
            KIND_REMOVE_AND_CANCEL -> {
                (first as LifecycleOwner).lifecycle.removeObserver(second as StateRefObserver)
                ((third as Ref.ObjectRef<*>).element as StopOrDisposeResult?)?.run()
            }
            KIND_RELEASE_KEY -> {
                @Suppress("UNCHECKED_CAST")
                val keys = first as SnapshotStateList<Any?>
                val key = second
                // The key leaves the snapshot list before the holder releases it.
                keys.remove(key)
                (third as KeyedItemHolder).keys.release(key)
            }
            KIND_TRANSITION_COMPLETE -> {
                val navigator: Navigator<*> = first as DialogNavigator
                val entry = second as NavBackStackEntry
                // The transition is completed before the entry leaves the list.
                navigator.state.markTransitionComplete(entry)
                @Suppress("UNCHECKED_CAST")
                (third as SnapshotStateList<NavBackStackEntry>).remove(entry)
            }
            else -> {
                val holder = first as SaveableStateHolderImpl
                val key = second
                val registry = third as SaveableStateRegistry
                // Whatever registry is kept under key is removed. State is saved only when that
                // registry is this one.
                if (holder.registries.remove(key) === registry) {
                    val saved = registry.performSave()
                    // An empty save drops the key rather than keeping an empty entry.
                    if (saved.isEmpty()) holder.savedStates.remove(key)
                    else holder.savedStates[key] = saved
                }
            }
        }
    }

    companion object {
        const val KIND_REMOVE_AND_CANCEL   = 0
        const val KIND_RELEASE_KEY         = 1
        const val KIND_TRANSITION_COMPLETE = 2
    }
}
