package collections;

/**
 * Argument checks of the object graph.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Fails with the binding's name when its provider is missing. */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("null value in entry: " + name + "=null");
        }
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
