/*
 * Ties a LiveData observer to a LifecycleOwner. The wrapper registers with the owner's Lifecycle,
 * and each lifecycle event recomputes whether the observer should be active, which can deliver the
 * current value through ObserverWrapper. When the owner reaches DESTROYED, the wrapper removes
 * itself from the LiveData, and that also detaches it from the Lifecycle.
 */
package androidx.lifecycle;

public final class LifecycleBoundObserver extends ObserverWrapper implements LifecycleEventObserver {
    public final LiveData boundLiveData;
    public final LifecycleOwner owner;

    public LifecycleBoundObserver(LiveData liveData, LifecycleOwner owner, Observer observer) {
        super(liveData, observer);
        this.boundLiveData = liveData;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.ObserverWrapper
    public final void detachObserver() {
        // LiveData.removeObserver calls this. Lifecycle.moveTo loops over a copy, so removing the
        // wrapper in the middle of an event is allowed.
        this.owner.getLifecycle().removeObserver(this);
    }

    @Override // androidx.lifecycle.ObserverWrapper
    public final boolean isAttachedTo(LifecycleOwner owner) {
        // Compares by identity, not by equals.
        return this.owner == owner;
    }

    /**
     * The observer is active only while the owner's lifecycle is at least STARTED.
     */
    @Override // androidx.lifecycle.ObserverWrapper
    public final boolean shouldBeActive() {
        // compareTo follows declaration order (DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED),
        // so only STARTED and RESUMED pass.
        return this.owner.getLifecycle().state.compareTo(Lifecycle.State.STARTED) >= 0;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The event argument is not used. The decision rests on the owner's current state.
        Lifecycle.State current = this.owner.getLifecycle().state;
        // A destroyed owner removes this observer, and nothing is delivered.
        if (current == Lifecycle.State.DESTROYED) {
            this.boundLiveData.removeObserver(this.observer);
            return;
        }
        Lifecycle.State previous = null;
        // The loop repeats until the state read after activeStateChanged matches the state before
        // it, because the state can change during activeStateChanged.
        while (previous != current) {
            activeStateChanged(shouldBeActive());
            previous = current;
            current = this.owner.getLifecycle().state;
        }
    }
}
