/*
 * Coroutine exception handler element that stores an integer id. handleException receives the
 * context and the throwable, but as shown it only reads handlerId. The two private helpers have
 * empty bodies.
 */
package app.devicelist;

public final class ScanExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler
{
    public final int handlerId;
    
    /**
     * The key is passed to the superclass and identifies this element within a CoroutineContext.
     */
    public ScanExceptionHandler(final kotlin.coroutines.CoroutineContext.Key key, final int n) {
        super(key);
        this.handlerId = n;
    }
    
    private final void logError(final Throwable t, final kotlin.coroutines.CoroutineContext context) {
    }
    
    private final void reportError(final Throwable t, final kotlin.coroutines.CoroutineContext context) {
    }
    
    @Override
    public final void handleException(final kotlin.coroutines.CoroutineContext context, final Throwable t) {
        // Exceptions are not reported.
        final int id = this.handlerId;
    }
}
