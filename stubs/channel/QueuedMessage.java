// Stand-in for an RPC message waiting to be processed.
package channel;

public class QueuedMessage {
    public final Object payload;

    public QueuedMessage(Object payload) {
        this.payload = payload;
    }
}
