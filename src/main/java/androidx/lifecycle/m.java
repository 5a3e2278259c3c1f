package androidx.lifecycle;

// Lifecycle events, each with the state it leads to.
public enum m {
    ON_CREATE(n_2.CREATED), ON_START(n_2.STARTED), ON_RESUME(n_2.RESUMED), ON_PAUSE(n_2.STARTED),
    ON_STOP(n_2.CREATED), ON_DESTROY(n_2.DESTROYED), ON_ANY(null);

    public final n_2 a;

    m(n_2 target) {
        this.a = target;
    }
}
