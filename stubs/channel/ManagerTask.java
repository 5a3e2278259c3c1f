// Stand-in for an RPC channel manager task: the manager it works on.
package channel;

public class ManagerTask {
    public final ChannelManager manager;

    public ManagerTask(ChannelManager manager) {
        this.manager = manager;
    }
}
