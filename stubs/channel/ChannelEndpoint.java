// Stand-in for an RPC subchannel: the transport it is closing and the task set to close it, the
// executor its work runs on, and the status it was shut down with.
package channel;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import rpc.CallStatus;

public class ChannelEndpoint {
    public final Executor executor;
    public ClosableTransport closingTransport;
    public ScheduledFuture<?> closingTask;
    public CallStatus shutdownStatus;

    public ChannelEndpoint(Executor executor) {
        this.executor = executor;
    }
}
