// Stand-in for AndroidX FragmentManager's pending transactions: executePending runs them all.
package fragment;

import java.util.ArrayList;
import java.util.List;

public class TransactionRunner {
    public final List<Runnable> pending = new ArrayList<>();

    /** Runs the pending transactions in order; true if there were any. */
    public boolean executePending(boolean allowStateLoss) {
        // Ignores allowStateLoss; FragmentManager checks saved state otherwise.
        boolean ran = !pending.isEmpty();
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
        return ran;
    }
}
