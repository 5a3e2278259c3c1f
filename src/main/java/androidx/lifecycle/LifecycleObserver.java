package androidx.lifecycle;

// Marks a lifecycle observer.
public interface LifecycleObserver {
}
