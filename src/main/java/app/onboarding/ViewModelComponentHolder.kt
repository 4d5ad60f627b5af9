package app.onboarding

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Holds the activity's view-model creation extras between onCreate and onDestroy.
 */
class ViewModelComponentHolder {
    var extras: CreationExtras? = null

    fun needsExtras(): Boolean = extras == null
}
