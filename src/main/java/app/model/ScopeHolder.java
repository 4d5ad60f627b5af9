/*
 * Wraps one ScopeProvider, set once in the constructor and never changed.
 */
package app.model;

import coroutines.ScopeProvider;

public final class ScopeHolder {
    public final ScopeProvider scope;

    public ScopeHolder(ScopeProvider scope) {
        this.scope = scope;
    }
}
