package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * A dialog from a layout: texts and clickListeners are keyed by the id of the view they go to.
 * Build it with builder(), fill both maps, then show it.
 */
class AppDialog : DialogFragment() {
    var layoutRes: Int = 0
    var gravity: Int = 0
    val texts: MutableMap<Int, String> = HashMap()
    val clickListeners: MutableMap<Int, DialogClickListener> = HashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A dialog restored by the system has lost its layout and listeners, so it closes.
        if (layoutRes == 0) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(layoutRes, container, false)
        for ((id, text) in texts) {
            view.findViewById<TextView>(id)?.text = text
        }
        for ((id, listener) in clickListeners) {
            view.findViewById<View>(id)?.setOnClickListener { listener.onClick(this) }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(gravity)
    }

    class Builder {
        var layoutRes: Int = 0
        var cancelable: Boolean = true
        var gravity: Int = 0

        fun build(): AppDialog {
            val dialog = AppDialog()
            dialog.layoutRes = layoutRes
            dialog.gravity = gravity
            dialog.isCancelable = cancelable
            return dialog
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
