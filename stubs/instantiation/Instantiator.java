// Stand-in for lifecycle-viewmodel's JVM instantiation: builds a model through its no-argument
// constructor.
package instantiation;

import androidx.lifecycle.ViewModel;

public final class Instantiator {
    private Instantiator() {
    }

    public static ViewModel newInstance(Class modelClass) {
        try {
            return (ViewModel) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
