/*
 * The base for LiveData's per-observer records. It holds the active flag and the last version
 * delivered, while subclasses decide shouldBeActive and how to detach. LiveData reads and writes
 * these fields directly in considerNotify.
 */
package androidx.lifecycle;

// Wraps an observer of a LiveData with its active flag and the last value version it saw.
public abstract class ObserverWrapper {
    public final Observer observer;
    public final LiveData liveData;
    public boolean active;
    /**
     * -1 equals LiveData's starting version, so nothing is delivered until setValue has run once.
     */
    public int lastVersion = -1;

    public ObserverWrapper(LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    public void detachObserver() {
    }

    public boolean isAttachedTo(LifecycleOwner owner) {
        return false;
    }

    public abstract boolean shouldBeActive();

    // On becoming active the observer gets the current value if it has not seen it.
    public final void activeStateChanged(boolean active) {
        if (active == this.active) {
            return;
        }
        // Set before considerNotify is called, because considerNotify returns at once for an
        // inactive wrapper.
        this.active = active;
        if (active) {
            this.liveData.considerNotify(this);
        }
    }
}
