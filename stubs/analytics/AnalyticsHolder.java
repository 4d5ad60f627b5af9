// Stand-in for the shared holder of the Analytics instance, which start-up
// (app.startup.RemoteConfigInitializer) fills once. It holds a
// com.google.firebase.analytics.FirebaseAnalytics; typed Object so that this holder needs no
// analytics library to compile.
package analytics;

public final class AnalyticsHolder {
    /** The FirebaseAnalytics instance, or null before start-up has made it. */
    public static Object analytics;

    private AnalyticsHolder() {
    }
}
