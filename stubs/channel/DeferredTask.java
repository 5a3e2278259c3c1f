// Stand-in for an RPC deferred task: execute() runs the deferred action.
package channel;

public class DeferredTask {
    private final Runnable action;

    public DeferredTask(Runnable action) {
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
