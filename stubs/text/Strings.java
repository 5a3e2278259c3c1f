// Stand-in for Kotlin's String.replace(old, new): replaces every occurrence.
package text;

public final class Strings {
    private Strings() {
    }

    public static String replace(String s, String oldValue, String newValue) {
        return s.replace(oldValue, newValue);
    }
}
