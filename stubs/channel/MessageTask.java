// Stand-in for an RPC message task: a queued message and the owner whose stream takes it.
package channel;

public class MessageTask {
    public static class Owner {
        public final StreamState stream;

        public Owner(StreamState stream) {
            this.stream = stream;
        }
    }

    public final Owner owner;
    public final QueuedMessage message;

    public MessageTask(Owner owner, QueuedMessage message) {
        this.owner = owner;
        this.message = message;
    }
}
