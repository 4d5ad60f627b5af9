/*
 * Pairs a back-press callback with the lifecycle owner it was added for, and gives the pair value
 * equality.
 */
package app.backpress

import androidx.lifecycle.LifecycleOwner
import app.ui.attrs.BackPressedCallback
import modifier.ModifierExt

class OnBackPressedCallbackInfo(val callback: BackPressedCallback, val owner: LifecycleOwner?) : ModifierExt() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnBackPressedCallbackInfo) return false

        if (callback != other.callback) return false
        // Two infos are equal only when both callback and owner are equal, so the same callback
        // under another owner counts as different.
        if (owner != other.owner) return false
        return true
    }

    override fun hashCode(): Int {
        var result = callback.hashCode()
        // A null owner adds 0, so the result stays consistent with equals.
        result = 31 * result + (owner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnBackPressedCallbackInfo(callback=$callback, owner=$owner)"
    }
}
