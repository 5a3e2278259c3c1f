/*
 * Exposes a Lifecycle that observers and LiveData can read and watch.
 */
package androidx.lifecycle;

// An owner of a lifecycle.
public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
