/*
 * Runs one of several deferred UI or audio-focus actions that each need a single int, chosen by
 * kind and applied to an untyped target; as in DispatchRunnable, the casts are checked only when
 * run() executes. Kinds 0 to 5 are matched explicitly, and every other kind sets a
 * MaterialButton's icon size from the value.
 */
package app.dispatch2

import app.flow.AudioFocusManagerHolder
import app.onboarding.CarouselItemViewHolder
import app.util.Logs
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep1Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.sidesheet.SideSheetBehavior
import java.util.function.IntConsumer

/**
 * The constructor order is value, kind, target, unlike DispatchRunnable's kind, target, payload,
 * so arguments must be placed carefully.
 */
class UiCallbackRunnable(
    val value: Int,
    val kind: Int,
    val target: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as PlanDetails
                val reason = value
                fragment.onFontRetrievalFailed(reason)
            }
            1 -> {
                val handle = target as AudioFocusManagerHolder
                val flag = value
                val manager = handle.manager
                // Focus codes map as follows: 1 sets state 2 and resumes with (1, 1); -1 calls the
                // player with (-1, 2), abandons focus and sets state 1; -2 calls it with (0, 1)
                // and sets state 3; -3 only sets state 4; any other code is logged.
                if (flag != -3 && flag != -2) {
                    if (flag != -1) {
                        if (flag != 1) {
                            Logs.warnWithCode(flag, "Unknown focus change type: ", "AudioFocusManager")
                        } else {
                            manager.setState(2)
                            val listener = manager.listener
                            if (listener != null) {
                                val player = listener.player
                                player.updatePlayWhenReady(1, 1, player.shouldPlay())
                            }
                        }
                    } else {
                        val listener = manager.listener
                        if (listener != null) {
                            val player = listener.player
                            player.updatePlayWhenReady(-1, 2, player.shouldPlay())
                        }
                        // Focus is abandoned after the player has been told, and state 1 is set
                        // last.
                        manager.abandonFocus()
                        manager.setState(1)
                    }
                } else if (flag != -2) {
                    manager.setState(4)
                } else {
                    val listener = manager.listener
                    if (listener != null) {
                        val player = listener.player
                        player.updatePlayWhenReady(0, 1, player.shouldPlay())
                    }
                    manager.setState(3)
                }
            }
            2 -> {
                val behavior = target as SideSheetBehavior<*>
                val size = value
                val sheetRef = behavior.p
                // Nothing happens when the behaviour holds no reference or the referenced view is
                // gone.
                val sheet = sheetRef?.get() as View?
                if (sheet != null) {
                    behavior.t(sheet, size, false)
                }
            }
            3 -> {
                val consumer = target as IntConsumer
                val iter = value
                consumer.accept(iter)
            }
            4 -> {
                val rv = target as RecyclerView
                val pos = value
                // Only a CarouselItemViewHolder at that position is animated; any other holder, or
                // none, is skipped.
                val vh = rv.I(pos) as? CarouselItemViewHolder
                if (vh != null) {
                    val binding = vh.binding
                    // Clearing first makes the newly loaded animation replace one that is still
                    // running instead of being ignored.
                    binding.icon.clearAnimation()
                    val anim = AnimationUtils.loadAnimation(binding.root.context, 2130772028)
                    binding.icon.startAnimation(anim)
                }
            }
            5 -> {
                val fragment = target as OnboardingStep1Fragment
                val page = value
                // The pager's selected page is updated before the fragment scrolls to it.
                fragment.binding!!.pager.setSelectedPage(page)
                fragment.scrollToPage(page)
            }
            else -> {
                (target as MaterialButton).setIconSize(value)
            }
        }
    }
}
