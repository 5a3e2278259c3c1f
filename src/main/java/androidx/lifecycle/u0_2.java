package androidx.lifecycle;

// Base of the view models that v0_2 builds.
public abstract class u0_2 {
}
