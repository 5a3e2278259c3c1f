// Stand-in for Flutter's autofill configuration: the editing state it starts from.
package u8;

public class j_2 {
    public final m c;

    public j_2(m editState) {
        c = editState;
    }
}
