// Stand-in for an RPC subchannel runnable (kind 0, the only one used): shuts the endpoint down
// with the status.
package channel;

import rpc.CallStatus;

public final class EndpointRunnable implements Runnable {
    private final ChannelEndpoint endpoint;
    private final CallStatus status;

    public EndpointRunnable(ChannelEndpoint endpoint, CallStatus status, int kind) {
        this.endpoint = endpoint;
        this.status = status;
    }

    @Override
    public void run() {
        endpoint.shutdownStatus = status;
    }
}
