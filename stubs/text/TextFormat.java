// Stand-in for the Kotlin string template helper: joins three strings, null as "null".
package text;

public final class TextFormat {
    private TextFormat() {
    }

    public static String o(String a, String b, String c) {
        return a + b + c;
    }
}
