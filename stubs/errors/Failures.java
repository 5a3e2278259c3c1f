// Stand-in for Kotlin's require/throw helpers: fails with a message, or rethrows as is.
package errors;

public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void rethrow(Throwable error) {
        Failures.<RuntimeException>raise(error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void raise(Throwable error) throws T {
        throw (T) error;
    }
}
