// Stand-in for an RPC subchannel task: the endpoint it works on.
package channel;

public class EndpointTask {
    public final ChannelEndpoint endpoint;

    public EndpointTask(ChannelEndpoint endpoint) {
        this.endpoint = endpoint;
    }
}
