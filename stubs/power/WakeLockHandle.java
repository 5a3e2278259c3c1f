// Stand-in for Play services' reference-counted wake lock: held while its count is above zero.
package power;

public class WakeLockHandle {
    public final Object lock = new Object();
    public final String tag;
    public int count;

    public WakeLockHandle(String tag) {
        this.tag = tag;
    }

    public void acquire() {
        count++;
    }

    public boolean isHeld() {
        return count > 0;
    }

    /** Drops every acquisition at once. */
    public void clear() {
        count = 0;
    }

    public void release() {
        count--;
    }
}
