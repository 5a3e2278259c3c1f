package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

// A value holder that hands each new value to its active observers on the main thread.
public class b0_2 {
    public static final Object k_3 = new Object();
    public final Object a = new Object();
    public final LinkedHashMap<c0_2, a0_2> b = new LinkedHashMap<>();
    public volatile Object d = k_3;
    public int e = -1;
    public volatile Object f = k_3;

    // Observes while the owner's lifecycle is at least STARTED; a destroyed owner is ignored.
    public void c(t_2 owner, c0_2 observer) {
        if (owner.k().c == n_2.DESTROYED) {
            return;
        }
        z_2 wrapper = new z_2(this, owner, observer);
        if (b.putIfAbsent(observer, wrapper) == null) {
            owner.k().a(wrapper);
        }
    }

    // Delivers the current value to one observer that is active and has not seen it yet.
    public void e(a0_2 wrapper) {
        if (!wrapper.c) {
            return;
        }
        if (!wrapper.k()) {
            wrapper.g(false);
            return;
        }
        if (wrapper.d >= e) {
            return;
        }
        wrapper.d = e;
        wrapper.a.a(d);
    }

    // Sets the value from any thread: only the latest pending value is handed to the main thread.
    public void h(Object value) {
        boolean post;
        synchronized (a) {
            post = f == k_3;
            f = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new x_2(this, 0));
        }
    }

    public void i(c0_2 observer) {
        a0_2 removed = b.remove(observer);
        if (removed != null) {
            removed.h();
            removed.g(false);
        }
    }

    // Sets the value on the main thread and delivers it to the active observers.
    public void j(Object value) {
        e++;
        d = value;
        for (a0_2 wrapper : new ArrayList<>(b.values())) {
            e(wrapper);
        }
    }
}
