// Stand-in for lifecycle-viewmodel's ViewModelProvider factory base: builds a model through its
// no-argument constructor.
package factory;

import androidx.lifecycle.ViewModel;

public class ModelFactory {
    public final int kind;

    public ModelFactory(int kind) {
        this.kind = kind;
    }

    public ViewModel create(Class modelClass) {
        return instantiation.Instantiator.newInstance(modelClass);
    }

    public ViewModel create(Class modelClass, extras.Extras extras) {
        return create(modelClass);
    }
}
