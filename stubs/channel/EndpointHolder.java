// Stand-in for an RPC holder of a subchannel endpoint.
package channel;

public class EndpointHolder {
    public final ChannelEndpoint endpoint;

    public EndpointHolder(ChannelEndpoint endpoint) {
        this.endpoint = endpoint;
    }
}
