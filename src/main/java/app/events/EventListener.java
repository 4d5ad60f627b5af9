/*
 * Listener type, extending core.Listener, whose one callback receives a CryptoObjectHolder per
 * event.
 */
package app.events;

import crypto.CryptoObjectHolder;

public interface EventListener extends core.Listener {
    void onEvent(CryptoObjectHolder holder);
}
