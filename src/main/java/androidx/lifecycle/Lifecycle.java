/*
 * Tracks an owner's State and its observers, and turns every change of state into a series of
 * single-step Events. moveTo updates state before calling each LifecycleEventObserver, so an
 * observer that reads the owner's state sees the new one. addObserver replays to a late observer
 * the upward events it missed. Observers that are not LifecycleEventObserver are stored but never
 * called here.
 */
package androidx.lifecycle;

import java.util.ArrayList;

// The lifecycle of an owner: its state, and its observers, which get each event as the state moves.
public class Lifecycle {
    public State state = State.INITIALIZED;
    public final LifecycleOwner owner;
    /**
     * Kept in the order they were added. Adding the same observer twice stores it twice.
     */
    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();

    public Lifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    // A new observer gets the events that lead up to the current state.
    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
        if (observer instanceof LifecycleEventObserver) {
            // Worked example: at STARTED (ordinal 3), i takes the values 1 and 2, giving ON_CREATE
            // and ON_START. At INITIALIZED no events are sent.
            for (int i = 1; i < state.ordinal(); i++) {
                ((LifecycleEventObserver) observer).onStateChanged(owner, Event.values()[i - 1]);
            }
        }
    }

    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    // Moves one step at a time: up from INITIALIZED, CREATED, STARTED by ON_CREATE, ON_START,
    // ON_RESUME; down from RESUMED, STARTED, CREATED by ON_PAUSE, ON_STOP, ON_DESTROY.
    public void moveTo(State target) {
        while (state != target) {
            // Example: from CREATED toward RESUMED, index 1 gives ON_START and then index 2 gives
            // ON_RESUME. From RESUMED toward CREATED, index 3 gives ON_PAUSE and then index 4
            // gives ON_STOP.
            Event event = state.compareTo(target) < 0 ? Event.values()[state.ordinal() - 1] : Event.values()[7 - state.ordinal()];
            state = event.targetState;
            // Loops over a copy, so a callback that adds or removes observers cannot break the
            // iteration.
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                if (observer instanceof LifecycleEventObserver) {
                    ((LifecycleEventObserver) observer).onStateChanged(owner, event);
                }
            }
        }
    }

    /**
     * Declaration order matters: compareTo in moveTo and in LifecycleBoundObserver uses it, and
     * addObserver and moveTo use the ordinals as Event indexes.
     */
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }

    // Lifecycle events, each with the state it leads to.
    public enum Event {
        /**
         * The constant order is relied on by the index arithmetic in addObserver and moveTo.
         */
        ON_CREATE(State.CREATED), ON_START(State.STARTED), ON_RESUME(State.RESUMED), ON_PAUSE(State.STARTED),
        ON_STOP(State.CREATED), ON_DESTROY(State.DESTROYED), ON_ANY(null);

        public final State targetState;

        Event(State targetState) {
            this.targetState = targetState;
        }
    }
}
