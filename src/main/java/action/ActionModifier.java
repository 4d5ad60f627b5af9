/*
 * Wraps an Action as one element of a modifier chain. Chaining and the any/all queries go to
 * ComposableHost with this element as the receiver, while foldIn treats the element as a chain of
 * one.
 */
package action;

import app.glance.tree.Modifier2;
import app.glance.tree.ModifierElement;

import elements.ComposableHost;

import kotlin.jvm.functions.Function2;

import predicates.ModifierPredicate;

import callbacks.BooleanCallback;

public final class ActionModifier implements ModifierElement {
    public final Action action;

    public ActionModifier(Action action) {
        this.action = action;
    }

    @Override
    public final Modifier2 then(Modifier2 other) {
        return ComposableHost.then(this, other);
    }

    @Override
    public final boolean any(ModifierPredicate predicate) {
        return ComposableHost.any(this, predicate);
    }

    @Override
    public final boolean all(BooleanCallback predicate) {
        return ComposableHost.all(this, predicate);
    }

    @Override
    public final Object foldIn(Object initial, Function2 operation) {
        // A lone element folds in a single step: the result is operation(initial, this), with
        // nothing before or after it.
        return operation.invoke(initial, this);
    }

    @Override
    public final String toString() {
        // rippleOverride is fixed text here; no field backs it.
        return "ActionModifier(action=" + this.action + ", rippleOverride=0)";
    }
}
