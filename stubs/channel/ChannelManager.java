// Stand-in for an RPC channel manager: its synchronization context, whether it is enabled, the
// monitor it refreshes, and its idle timer.
package channel;

import rpc.CallStatus;

public class ChannelManager {
    public static final CallStatus shutdownStatus = CallStatus.closed.withDescription("Channel shutdown invoked");

    public interface SyncContext {
        void check();
    }

    public interface Monitor {
        void refresh();
    }

    public final SyncContext context;
    public final Monitor monitor;
    public boolean enabled;

    public ChannelManager(SyncContext context, Monitor monitor) {
        this.context = context;
        this.monitor = monitor;
    }

    /** The idle timer fired: the manager goes idle and stops refreshing. */
    public void onTimer() {
        enabled = false;
    }
}
