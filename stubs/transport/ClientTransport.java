// Stand-in for an RPC client transport: the errors it was handed, its executor and start task,
// and pending writes that drain while its limit allows.
package transport;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

public class ClientTransport {
    public final Object lock = new Object();
    public final Executor executor;
    public final Runnable task;
    public final Queue<Runnable> pending = new ArrayDeque<>();
    public final List<Throwable> errors = new ArrayList<>();
    public int limit;

    public ClientTransport(Executor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    public void onException(Throwable error) {
        errors.add(error);
    }

    /** Runs pending writes, each one using up one unit of the limit. */
    public void drain() {
        Runnable next;
        while (limit > 0 && (next = pending.poll()) != null) {
            limit--;
            next.run();
        }
    }
}
