// Stand-in for lifecycle-viewmodel's ViewModelProvider factory base: builds a model through its
// no-argument constructor.
package factory;

import androidx.lifecycle.u0_2;

public class ModelFactory {
    public final int kind;

    public ModelFactory(int kind) {
        this.kind = kind;
    }

    public u0_2 a(Class modelClass) {
        return instantiation.Instantiator.newInstance(modelClass);
    }

    public u0_2 g(Class modelClass, extras.Extras extras) {
        return a(modelClass);
    }
}
