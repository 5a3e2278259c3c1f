// Stand-in for an RPC timeout task: the handler told when time is up.
package channel;

public class TimeoutTask {
    public interface Handler {
        void onTimeout();
    }

    public final Handler handler;

    public TimeoutTask(Handler handler) {
        this.handler = handler;
    }
}
