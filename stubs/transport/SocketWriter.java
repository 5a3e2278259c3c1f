// Stand-in for an RPC socket writer: its transport, sink, buffered bytes and socket.
package transport;

import java.net.Socket;

import buffer.ByteSink;
import buffer.Bytes;

public class SocketWriter {
    public final ClientTransport transport;
    public final ByteSink sink;
    public final Bytes buffer;
    public final Socket socket;

    public SocketWriter(ClientTransport transport, ByteSink sink, Bytes buffer, Socket socket) {
        this.transport = transport;
        this.sink = sink;
        this.buffer = buffer;
        this.socket = socket;
    }
}
