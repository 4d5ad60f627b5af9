package app.lifecycle.effects

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.effects.StopOrDisposeResult
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * A LifecycleEventObserver with two behaviours, selected by [kind]:
 *
 *   - KIND_PLAIN: on ON_START stores the result of [callback] applied to the scope [owner] in the
 *     ref [state]; on ON_STOP runs the stored result and clears the ref.
 *   - KIND_REMOVE: keeps the menu provider [callback] registered with the helper [owner] while the
 *     lifecycle is at least at the state [state], and removes it on ON_DESTROY.
 */
class StateRefObserver(
    val owner: Any?,
    val state: Serializable?,
    val callback: Any?,
    val kind: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every kind other than KIND_PLAIN takes the menu path.
        if (kind != KIND_PLAIN) {
            val menuHost = owner as MenuHostHelper
            val targetState = state as Lifecycle.State
            // upTo(STARTED) is ON_START and downFrom(STARTED) is ON_STOP. upTo gives null for
            // DESTROYED and INITIALIZED, so that branch never matches then.
            val upEvent: Lifecycle.Event? = Lifecycle.Event.upTo(targetState)
            val invalidateMenu = menuHost.mOnInvalidateMenuCallback
            val providers = menuHost.mMenuProviders
            val provider = callback as MenuProvider
            when {
                event == upEvent                                  -> { providers.add(provider); invalidateMenu.run() }
                // ON_DESTROY is tested before downFrom. With a target of CREATED, downFrom is also
                // ON_DESTROY, so removeMenuProvider handles it.
                event == Lifecycle.Event.ON_DESTROY               -> menuHost.removeMenuProvider(provider)
                event == Lifecycle.Event.downFrom(targetState)    -> { providers.remove(provider); invalidateMenu.run() }
            }
            return
        }

        @Suppress("UNCHECKED_CAST")
        val ref = state as Ref.ObjectRef<Any?>
        when (event) {
            Lifecycle.Event.ON_START -> {
                @Suppress("UNCHECKED_CAST")
                val effect = callback as (EffectScope) -> Any?
                ref.element = effect(owner as EffectScope)
            }
            Lifecycle.Event.ON_STOP -> {
                (ref.element as StopOrDisposeResult?)?.run()
                // Clearing the ref keeps a later dispose, with no new ON_START in between, from
                // running the same result twice.
                ref.element = null
            }
            else -> { }
        }
    }

    companion object {
        const val KIND_PLAIN = 0
        const val KIND_REMOVE = 1
    }
}
