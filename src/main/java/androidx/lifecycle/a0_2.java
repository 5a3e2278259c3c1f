package androidx.lifecycle;

// Wraps an observer of a b0_2 with its active flag and the last value version it saw.
public abstract class a0_2 {
    public final c0_2 a;
    public final b0_2 b;
    public boolean c;
    public int d = -1;

    public a0_2(b0_2 liveData, c0_2 observer) {
        this.b = liveData;
        this.a = observer;
    }

    public void h() {
    }

    public boolean i(t_2 owner) {
        return false;
    }

    public abstract boolean k();

    // On becoming active the observer gets the current value if it has not seen it.
    public final void g(boolean active) {
        if (active == this.c) {
            return;
        }
        this.c = active;
        if (active) {
            this.b.e(this);
        }
    }
}
