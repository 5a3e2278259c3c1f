// Stand-in for Flutter's text editing state: the text and its composing range.
package u8;

public class m {
    public final String a;
    public final int d;
    public final int e;

    public m(String text, int composingStart, int composingEnd) {
        a = text;
        d = composingStart;
        e = composingEnd;
    }
}
