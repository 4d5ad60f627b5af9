package app.ui

import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import dialog.AppDialog
import dialog.DialogClickListener

class DialogDismissListener(
    private val kind: Int,
) : DialogClickListener {
    /**
     * Every kind dismisses; only kind 2 (the ignore warning's confirm) then ignores
     * the selected device, after the dismiss.
     */
    override fun onClick(dialog: AppDialog) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> {
                dialog.dismiss()
                DevicesReportManager.getInstance().ignoreCurrentDevice()
            }
            3 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
