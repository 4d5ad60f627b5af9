package providers;

import javax.inject.Provider;

/**
 * Wraps a provider so that it builds its value once and returns that value afterwards.
 */
public final class ProviderCache {
    private ProviderCache() {
    }

    public static Provider memoize(Provider factory) {
        DelegatingProvider provider = new DelegatingProvider();
        provider.value = DelegatingProvider.UNINITIALIZED;
        provider.factory = factory;
        return provider;
    }
}
