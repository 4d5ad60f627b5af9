package app.onboarding

/**
 * Reads a boxed kotlin.Result from Java, which cannot call Result's own accessors.
 */
internal object ResultBox {
    @JvmStatic
    fun value(result: Any?): Any? = (result as Result<*>).getOrNull()

    @JvmStatic
    fun failure(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()
}
