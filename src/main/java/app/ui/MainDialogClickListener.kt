/*
 * Kind 0 dismisses the dialog and finishes the activity; every other kind opens the store review
 * and leaves the dialog open.
 */
package app.ui

import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import dialog.AppDialog
import dialog.DialogClickListener

class MainDialogClickListener(
    private val activity: MainActivity,
    private val kind: Int,
) : DialogClickListener {
    override fun onClick(dialog: AppDialog) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                activity.finish()
            }
            1 -> activity.openStoreReview()
            else -> activity.openStoreReview()
        }
    }
}
