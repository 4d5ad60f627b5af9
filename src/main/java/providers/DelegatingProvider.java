package providers;

import javax.inject.Provider;

/**
 * Builds its value with factory on the first get() and keeps it; value holds UNINITIALIZED until
 * then.
 */
public final class DelegatingProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object value = UNINITIALIZED;
    public volatile Provider factory;

    @Override
    public Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = factory.get();
                    value = result;
                    factory = null;
                }
            }
        }
        return result;
    }
}
