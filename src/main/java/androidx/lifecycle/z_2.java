package androidx.lifecycle;

public final class z_2 extends a0_2 implements r_2 {
    public final b0_2 f;
    public final t_2 e;

    public z_2(b0_2 liveData, t_2 owner, c0_2 observer) {
        super(liveData, observer);
        this.f = liveData;
        this.e = owner;
    }

    @Override // androidx.lifecycle.a0_2
    public final void h() {
        this.e.k().b(this);
    }

    @Override // androidx.lifecycle.a0_2
    public final boolean i(t_2 owner) {
        return this.e == owner;
    }

    /**
     * The observer is active only while the owner's lifecycle is at least STARTED.
     */
    @Override // androidx.lifecycle.a0_2
    public final boolean k() {
        return this.e.k().c.compareTo(n_2.STARTED) >= 0;
    }

    @Override // androidx.lifecycle.r_2
    public final void d(t_2 source, m event) {
        n_2 current = this.e.k().c;
        // A destroyed owner removes this observer, and nothing is delivered.
        if (current == n_2.DESTROYED) {
            this.f.i(this.a);
            return;
        }
        n_2 previous = null;
        // The loop repeats until the state read after g matches the state before it, because the
        // state can change during g.
        while (previous != current) {
            g(k());
            previous = current;
            current = this.e.k().c;
        }
    }
}
