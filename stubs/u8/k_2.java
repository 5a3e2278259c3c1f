// Stand-in for Flutter's text input configuration: only its autofill part is read.
package u8;

public class k_2 {
    public final j_2 j;

    public k_2(j_2 autofill) {
        j = autofill;
    }
}
