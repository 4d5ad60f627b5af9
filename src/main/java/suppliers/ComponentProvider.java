package suppliers;

import android.content.Context;

import app.startup.AppComponentImpl;

import hosts.ComponentHost;

import modules.ModuleHolder;

/**
 * Supplies a component; the type picks which one. Type 18 is the application's root component,
 * built on the application context held by owner.
 */
public final class ComponentProvider {
    public final int type;
    public final Object owner;

    public ComponentProvider(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    public final Object get() {
        switch (type) {
            case 18:
                return new AppComponentImpl(new ComponentHost(), new ModuleHolder((Context) owner));
            default:
                throw new AssertionError(type);
        }
    }
}
