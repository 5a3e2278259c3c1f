/*
 * Holds one value with a version counter and maps each Observer to its wrapper. setValue raises
 * the version and offers the value to every wrapper, and considerNotify delivers it only to an
 * active wrapper that has not seen that version. postValue stores the value under dataLock and
 * schedules one PostedTask of kind 0, which later calls setValue on the main thread. Observers
 * join through observe, which links them to an owner's Lifecycle, and they leave through
 * removeObserver.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

// A value holder that hands each new value to its active observers on the main thread.
public class LiveData {
    /**
     * A sentinel that differs from every caller value, null included, so pendingData can mark that
     * nothing is pending.
     */
    public static final Object NOT_SET = new Object();
    public final Object dataLock = new Object();
    public final LinkedHashMap<Observer, ObserverWrapper> observers = new LinkedHashMap<>();
    public volatile Object data = NOT_SET;
    /**
     * Starts at -1 and rises by one with each setValue; after three sets it is 2.
     */
    public int version = -1;
    public volatile Object pendingData = NOT_SET;

    // Observes while the owner's lifecycle is at least STARTED; a destroyed owner is ignored.
    public void observe(LifecycleOwner owner, Observer observer) {
        if (owner.getLifecycle().state == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(this, owner, observer);
        // putIfAbsent keeps the first wrapper for an observer, so a second observe call with the
        // same observer is dropped without error, even for another owner. addObserver replays past
        // events, so an owner that is already STARTED makes the observer active at once and
        // delivers any value already set.
        if (observers.putIfAbsent(observer, wrapper) == null) {
            owner.getLifecycle().addObserver(wrapper);
        }
    }

    // Delivers the current value to one observer that is active and has not seen it yet.
    public void considerNotify(ObserverWrapper wrapper) {
        if (!wrapper.active) {
            return;
        }
        // A wrapper still flagged active whose owner has since dropped below STARTED is switched
        // off here instead of being notified.
        if (!wrapper.shouldBeActive()) {
            wrapper.activeStateChanged(false);
            return;
        }
        // Example: at version 2, a wrapper whose lastVersion is 2 is skipped, while a new wrapper
        // at -1 gets the value and records 2.
        if (wrapper.lastVersion >= version) {
            return;
        }
        wrapper.lastVersion = version;
        wrapper.observer.onChanged(data);
    }

    // Sets the value from any thread: only the latest pending value is handed to the main thread.
    public void postValue(Object value) {
        boolean post;
        synchronized (dataLock) {
            // A task is scheduled only when nothing was pending. Later posts before the task runs
            // just replace the value, so posting a and then b delivers only b.
            post = pendingData == NOT_SET;
            pendingData = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new PostedTask(this, 0));
        }
    }

    public void removeObserver(Observer observer) {
        ObserverWrapper removed = observers.remove(observer);
        if (removed != null) {
            // detachObserver unhooks the wrapper from its Lifecycle, and activeStateChanged(false)
            // clears its flag so that considerNotify skips it.
            removed.detachObserver();
            removed.activeStateChanged(false);
        }
    }

    // Sets the value on the main thread and delivers it to the active observers.
    public void setValue(Object value) {
        // The version rises before delivery, so every wrapper that has seen the old value sees a
        // newer version than its lastVersion.
        version++;
        data = value;
        // Loops over a copy, since an onChanged callback may add or remove observers.
        for (ObserverWrapper wrapper : new ArrayList<>(observers.values())) {
            considerNotify(wrapper);
        }
    }
}
