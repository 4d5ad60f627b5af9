/*
 * Holds six ServiceProvider references in public mutable fields. Nothing in this class sets them,
 * so each starts as null.
 */
package app.startup;

import bindings.ProviderSet;

import components.ComponentAware;

public final class ProviderHolder implements ProviderSet, ComponentAware {
    public ServiceProvider firstProvider;
    public ServiceProvider secondProvider;
    public ServiceProvider thirdProvider;
    public ServiceProvider fourthProvider;
    public ServiceProvider fifthProvider;
    public ServiceProvider sixthProvider;
}
