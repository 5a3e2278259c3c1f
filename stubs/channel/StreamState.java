// Stand-in for an RPC stream's state: closed or not, and the listener its readiness and
// messages go to.
package channel;

public class StreamState {
    public interface Listener {
        void onReady();

        void onMessage(QueuedMessage message);
    }

    public final Listener listener;
    public boolean closed;

    public StreamState(Listener listener) {
        this.listener = listener;
    }

    public void process(QueuedMessage message) {
        listener.onMessage(message);
    }
}
