/*
 * Tests view model creation with and without an Application, how observer classes are classified,
 * and LiveData delivery tied to an owner's lifecycle state. The nested classes are fixtures:
 * models with and without an Application constructor, and observers that are plain, annotated, or
 * paired with an adapter class.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    public static class AppModel extends AndroidViewModel {
        public AppModel(Application application) {
            super(application);
        }
    }

    public static class PlainModel extends ViewModel {
    }

    public static class NoAppConstructor extends AndroidViewModel {
        public NoAppConstructor() {
            // No constructor takes an Application, so even a factory that has one cannot build
            // this model.
            super(null);
        }
    }

    public static class Annotated implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void started() {
        }
    }

    public static class Adapted implements LifecycleObserver {
    }

    @Test
    public void factoryBuildsWithOrWithoutApplication() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidViewModelFactory factory = new AndroidViewModelFactory(app);
        assertSame(app, ((AppModel) factory.create(AppModel.class)).application);
        assertEquals("Cannot create an instance of " + NoAppConstructor.class,
                assertThrows(RuntimeException.class, () -> factory.create(NoAppConstructor.class)).getMessage());
        // Without an Application, the one-argument create refuses, an AndroidViewModel fails with
        // empty extras, a plain ViewModel is built from empty extras, and an Application placed
        // under APPLICATION_KEY is passed to the constructor.
        AndroidViewModelFactory bare = new AndroidViewModelFactory(null);
        assertThrows(UnsupportedOperationException.class, () -> bare.create(AppModel.class));
        assertThrows(IllegalArgumentException.class, () -> bare.create(AppModel.class, new extras.Extras()));
        assertTrue(bare.create(PlainModel.class, new extras.Extras()) instanceof PlainModel);
        extras.Extras withApp = new extras.Extras();
        withApp.map.put(AndroidViewModelFactory.APPLICATION_KEY, app);
        assertSame(app, ((AppModel) bare.create(AppModel.class, withApp)).application);
    }

    @Test
    public void observerKinds() {
        // Both reflective observers get type 1; Adapted gets type 2 because the class below, named
        // from its outer and nested names plus _LifecycleAdapter, takes it in a constructor.
        assertEquals(1, Lifecycling.getObserverConstructorType(new LifecycleObserver() { }.getClass()));
        assertEquals(1, Lifecycling.getObserverConstructorType(Annotated.class));
        assertTrue(ClassesInfoCache.INSTANCE.hasLifecycleMethods.get(Annotated.class));
        assertEquals(2, Lifecycling.getObserverConstructorType(Adapted.class));
    }

    @Test
    public void valueReachesStartedOwnerUntilDestroyed() {
        Lifecycle lifecycle = new Lifecycle(null);
        LifecycleOwner owner = () -> lifecycle;
        LiveData live = new LiveData();
        List<Object> seen = new ArrayList<>();
        live.observe(owner, seen::add);
        lifecycle.moveTo(Lifecycle.State.CREATED);
        live.setValue("created");
        // CREATED is not active, so the value waits; moving to STARTED delivers it before the next
        // set.
        assertEquals(List.of(), seen);
        lifecycle.moveTo(Lifecycle.State.STARTED);
        live.setValue("started");
        lifecycle.moveTo(Lifecycle.State.DESTROYED);
        live.setValue("destroyed");
        assertEquals(List.of("created", "started"), seen);
        // Destroying the owner unregisters the observer from both the LiveData and the lifecycle.
        assertTrue(live.observers.isEmpty() && lifecycle.observers.isEmpty());
    }
}

class LifecycleTest_Adapted_LifecycleAdapter {
    LifecycleTest_Adapted_LifecycleAdapter(LifecycleTest.Adapted observer) {
    }
}
