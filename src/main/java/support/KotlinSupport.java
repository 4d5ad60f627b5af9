package support;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.ResultKt;

/**
 * Result helpers of the coroutine steps written in Java, and the Analytics instance that start-up
 * obtains.
 */
public final class KotlinSupport {
    public static FirebaseAnalytics analytics;

    private KotlinSupport() {
    }

    /** Rethrows the exception carried by a failed result; does nothing otherwise. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The failed result that carries exception. */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
