// Stand-in for an RPC limit tracker: a named limit in an AtomicLong, and its logger.
package channel;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

public class LimitTracker {
    public static final Logger logger = Logger.getLogger(LimitTracker.class.getName());

    public final String name;
    public final AtomicLong value;

    public LimitTracker(String name, long limit) {
        this.name = name;
        value = new AtomicLong(limit);
    }
}
