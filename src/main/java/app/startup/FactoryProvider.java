/*
 * Each get call builds a new ServiceFactory; the class keeps no state.
 */
package app.startup;

import javax.inject.Provider;

import bindings.ServiceFactory;

public final class FactoryProvider implements Provider {
    @Override
    public final Object get() {
        return new ServiceFactory();
    }
}
