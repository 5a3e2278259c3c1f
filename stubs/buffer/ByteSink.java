// Stand-in for a byte sink: writes bytes to its stream and closes it.
package buffer;

import java.io.IOException;
import java.io.OutputStream;

public class ByteSink {
    private final OutputStream out;

    public ByteSink(OutputStream out) {
        this.out = out;
    }

    public void write(Bytes bytes, long count) throws IOException {
        out.write(bytes.data, 0, (int) count);
    }

    public void close() throws IOException {
        out.close();
    }
}
