// Stand-in for lifecycle-viewmodel's failure helper: throws with the class named after the message.
package support;

public final class Errors {
    private Errors() {
    }

    public static void throwWithCause(String message, Class cls, Exception cause) {
        throw new RuntimeException(message + cls, cause);
    }
}
