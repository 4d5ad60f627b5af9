/*
 * Context element registered under DispatcherProvider.KEY. Its handleError ignores the exception
 * and context and only dereferences loader, throwing if loader is null.
 */
package app.imaging;

import concurrency.DispatcherProvider;
import concurrency.OfflineResult;

import coroutine.BaseContextElement;
import coroutine.ExecutionContext;

public final class LoadErrorHandler extends BaseContextElement implements OfflineResult {
    public final ImageLoader loader;

    public LoadErrorHandler(ImageLoader loader) {
        super(DispatcherProvider.KEY);
        this.loader = loader;
    }

    @Override
    public final void handleError(Throwable exception, ExecutionContext context) {
        loader.getClass();
    }
}
