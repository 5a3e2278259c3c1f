package androidx.lifecycle;

// Base of the view models that AndroidViewModelFactory builds.
public abstract class ViewModel {
}
