/*
 * Creates ViewModel instances by reflection and picks the constructor by whether the class extends
 * AndroidViewModel. The Application comes from the factory's own field if one was given, otherwise
 * from the creation extras under APPLICATION_KEY. Every create path ends in create(Class,
 * Application) or in Instantiator.newInstance. Without any Application, only classes outside
 * AndroidViewModel can still be built.
 */
package androidx.lifecycle;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

/**
 * Builds ViewModel instances. Subclasses of AndroidViewModel get the Application through a
 * one-argument constructor; every other class goes through the no-argument path.
 */
public final class AndroidViewModelFactory extends factory.ModelFactory {
    public static AndroidViewModelFactory instance = null;
    /**
     * May be null. In that case create(Class) throws, and create(Class, Extras) looks in the
     * extras instead.
     */
    public final Application application;
    public static final keys.ExtraKey APPLICATION_KEY = new keys.ExtraKey(2);

    public AndroidViewModelFactory(Application application) {
        super(2);
        this.application = application;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // This path works only when an Application was given to the constructor. A factory built
        // without one must be called through create with extras.
        Application application = this.application;
        if (application != null) {
            return create(modelClass, application);
        }
        throw new UnsupportedOperationException("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
    }

    @Override
    public final ViewModel create(Class modelClass, extras.Extras creationExtras) {
        // An Application given at construction takes priority over any Application in the extras.
        if (this.application != null) {
            // create(Class) hands this.application on, so the extras are never read on this path.
            return create(modelClass);
        }
        keys.ExtraKey key = APPLICATION_KEY;
        // The extras map is read directly with the shared key. A value stored there that is not an
        // Application makes this cast throw ClassCastException.
        Application application = (Application) creationExtras.map.get(key);
        if (application != null) {
            return create(modelClass, application);
        }
        // With no Application available, only classes outside AndroidViewModel can still be
        // built; AndroidViewModel subclasses fail here.
        if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
            errors.Failures.fail("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }
        // Plain ViewModel classes are built with no Application at all.
        return instantiation.Instantiator.newInstance(modelClass);
    }

    public final ViewModel create(Class modelClass, Application application) {
        if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
            try {
                // Requires a public constructor that takes exactly one Application. Every
                // reflective failure is rethrown with the class name in the message.
                ViewModel viewModel = (ViewModel) modelClass.getConstructor(Application.class).newInstance(application);
                viewModel.getClass();
                return viewModel;
            } catch (NoSuchMethodException e) {
                support.Errors.throwWithCause("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (IllegalAccessException e) {
                support.Errors.throwWithCause("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InstantiationException e) {
                support.Errors.throwWithCause("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InvocationTargetException e) {
                support.Errors.throwWithCause("Cannot create an instance of ", modelClass, e);
                return null;
            }
        }
        // For a class outside AndroidViewModel the application argument is ignored and the
        // no-argument path is used.
        return instantiation.Instantiator.newInstance(modelClass);
    }
}
