package androidx.lifecycle;

import java.util.ArrayList;

// The lifecycle of an owner: its state in c, and its observers, which get each event as the state moves.
public class Lifecycle {
    public n_2 c = n_2.INITIALIZED;
    public final t_2 d;
    public final ArrayList<s_2> e = new ArrayList<>();

    public Lifecycle(t_2 owner) {
        this.d = owner;
    }

    // A new observer gets the events that lead up to the current state.
    public void a(s_2 observer) {
        e.add(observer);
        if (observer instanceof r_2) {
            for (int i = 1; i < c.ordinal(); i++) {
                ((r_2) observer).d(d, m.values()[i - 1]);
            }
        }
    }

    public void b(s_2 observer) {
        e.remove(observer);
    }

    // Moves one step at a time: up from INITIALIZED, CREATED, STARTED by ON_CREATE, ON_START,
    // ON_RESUME; down from RESUMED, STARTED, CREATED by ON_PAUSE, ON_STOP, ON_DESTROY.
    public void f(n_2 state) {
        while (c != state) {
            m event = c.compareTo(state) < 0 ? m.values()[c.ordinal() - 1] : m.values()[7 - c.ordinal()];
            c = event.a;
            for (s_2 observer : new ArrayList<>(e)) {
                if (observer instanceof r_2) {
                    ((r_2) observer).d(d, event);
                }
            }
        }
    }
}
