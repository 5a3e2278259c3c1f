package androidx.lifecycle;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

/**
 * Builds u0_2 instances. Subclasses of a_2 get the Application through a one-argument constructor;
 * every other class goes through the no-argument path.
 */
public final class v0_2 extends factory.ModelFactory {
    public static v0_2 f = null;
    public final Application e;
    public static final keys.ExtraKey v = new keys.ExtraKey(2);

    public v0_2(Application application) {
        super(2);
        this.e = application;
    }

    @Override
    public final u0_2 a(Class modelClass) {
        // This path works only when an Application was given to the constructor. A factory built
        // without one must be called through g with extras.
        Application application = this.e;
        if (application != null) {
            return u(modelClass, application);
        }
        throw new UnsupportedOperationException("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
    }

    @Override
    public final u0_2 g(Class modelClass, extras.Extras creationExtras) {
        // An Application given at construction takes priority over any Application in the extras.
        if (this.e != null) {
            return a(modelClass);
        }
        keys.ExtraKey key = v;
        Application application = (Application) creationExtras.map.get(key);
        if (application != null) {
            return u(modelClass, application);
        }
        // With no Application available, only classes outside a_2 can still be built; a_2
        // subclasses fail here.
        if (a_2.class.isAssignableFrom(modelClass)) {
            errors.Failures.fail("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }
        return instantiation.Instantiator.newInstance(modelClass);
    }

    public final u0_2 u(Class modelClass, Application application) {
        if (a_2.class.isAssignableFrom(modelClass)) {
            try {
                // Requires a public constructor that takes exactly one Application. Every
                // reflective failure is rethrown with the class name in the message.
                u0_2 viewModel = (u0_2) modelClass.getConstructor(Application.class).newInstance(application);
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
        return instantiation.Instantiator.newInstance(modelClass);
    }
}
