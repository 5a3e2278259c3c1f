// Stand-in for an RPC transport that is shut down with a status, which it keeps.
package channel;

import rpc.CallStatus;

public class ClosableTransport {
    public CallStatus shutdownStatus;

    public void shutdown(CallStatus status) {
        shutdownStatus = status;
    }
}
