/*
 * Contract for an object that reports readiness and can be shut down.
 */
package app.cache2;

public interface Lifecycle {

    boolean isReady();

    void shutdown();
}
