package dialog

/** A click on one of an AppDialog's views. */
fun interface DialogClickListener {
    fun onClick(dialog: AppDialog)
}
