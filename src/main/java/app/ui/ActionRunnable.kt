package app.ui

/** Runs an action posted to a view; kind tells the posting sites apart and does not change what runs. */
class ActionRunnable(
    private val action: Function0<Any?>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        action.invoke()
    }
}
