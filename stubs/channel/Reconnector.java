// Stand-in for an RPC reconnect backoff: its pending scheduled attempt, the gate that allows
// attempts, and the attempts made.
package channel;

import java.util.concurrent.ScheduledFuture;

public class Reconnector {
    public interface Gate {
        boolean isOpen();
    }

    public final Gate gate;
    public ScheduledFuture<?> pending;
    public int attempts;

    public Reconnector(Gate gate) {
        this.gate = gate;
    }

    public void attempt() {
        attempts++;
    }
}
