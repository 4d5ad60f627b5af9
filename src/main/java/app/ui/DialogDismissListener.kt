package app.ui

import services.AppServices
import dialog.AppDialog
import dialog.DialogClickListener

class DialogDismissListener(
    private val kind: Int,
) : DialogClickListener {
    /**
     * Every kind dismisses; only kind 2 then notifies AppServices, after the dismiss.
     */
    override fun onClick(dialog: AppDialog) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> {
                dialog.dismiss()
                AppServices.getInstance().onDismissed()
            }
            3 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
