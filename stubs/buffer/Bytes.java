// Stand-in for a byte buffer: its bytes and their length.
package buffer;

public class Bytes {
    public final byte[] data;
    public final long length;

    public Bytes(byte[] data) {
        this.data = data;
        length = data.length;
    }
}
