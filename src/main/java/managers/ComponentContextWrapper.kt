package managers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

/**
 * The context a component-owning fragment hands out: the host context, remembered together with
 * the fragment it belongs to.
 */
class ComponentContextWrapper(base: Context?, val fragment: Fragment) : ContextWrapper(base) {
    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)
}
