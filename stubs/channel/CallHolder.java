// Stand-in for an RPC holder of a streaming call.
package channel;

import rpc.StreamCall;

public class CallHolder {
    public final StreamCall call;

    public CallHolder(StreamCall call) {
        this.call = call;
    }
}
