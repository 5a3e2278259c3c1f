package androidx.lifecycle;

// Marks a lifecycle observer.
public interface s_2 {
}
