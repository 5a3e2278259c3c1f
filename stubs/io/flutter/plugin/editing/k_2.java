// Stand-in for Flutter's text input target: its type and the client id.
package io.flutter.plugin.editing;

public class k_2 {
    public final int a;
    public final int b;

    public k_2(int type, int id) {
        a = type;
        b = id;
    }
}
