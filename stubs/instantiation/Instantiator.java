// Stand-in for lifecycle-viewmodel's JVM instantiation: builds a model through its no-argument
// constructor.
package instantiation;

import androidx.lifecycle.u0_2;

public final class Instantiator {
    private Instantiator() {
    }

    public static u0_2 newInstance(Class modelClass) {
        try {
            return (u0_2) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
