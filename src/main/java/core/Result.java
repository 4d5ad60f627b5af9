package core;

/**
 * Reads the results that KotlinSupport creates.
 */
public final class Result {
    public static final int companion = 0;

    private Result() {
    }

    /** The exception of a failed result, or null when the result is a value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
