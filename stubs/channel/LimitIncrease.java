// Stand-in for an RPC limit increase: the limit it saw and the tracker to raise.
package channel;

public class LimitIncrease {
    public final LimitTracker tracker;
    public final long limit;

    public LimitIncrease(LimitTracker tracker, long limit) {
        this.tracker = tracker;
        this.limit = limit;
    }
}
