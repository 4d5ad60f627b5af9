package app.devicelist;

/**
 * Coroutine exception handler registered under the given context key and tagged with an int id.
 */
public final class ScanExceptionHandler extends la.a implements Qb.x_2
{
    public final int handlerId;
    
    public ScanExceptionHandler(final la.h_2 key, final int n) {
        super(key);
        this.handlerId = n;
    }
    
    private final void logError(final Throwable t, final la.i_2 context) {
    }
    
    private final void reportError(final Throwable t, final la.i_2 context) {
    }
    
    @Override
    public final void c(final Throwable t, final la.i_2 context) {
        // Exceptions are not reported.
        final int id = this.handlerId;
    }
}
