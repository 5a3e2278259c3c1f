package androidx.lifecycle;

public interface c0_2 {
    void a(Object value);
}
