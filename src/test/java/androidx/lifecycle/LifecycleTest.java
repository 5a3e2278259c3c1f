package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    public static class AppModel extends a_2 {
        public AppModel(Application application) {
            super(application);
        }
    }

    public static class PlainModel extends u0_2 {
    }

    public static class NoAppConstructor extends a_2 {
        public NoAppConstructor() {
            super(null);
        }
    }

    public static class Annotated implements s_2 {
        @d0_2(m.ON_START)
        public void started() {
        }
    }

    public static class Adapted implements s_2 {
    }

    static class Owner implements t_2 {
        final Lifecycle lifecycle = new Lifecycle(this);

        @Override
        public Lifecycle k() {
            return lifecycle;
        }
    }

    @Test
    public void factoryBuildsWithOrWithoutApplication() {
        Application app = RuntimeEnvironment.getApplication();
        v0_2 factory = new v0_2(app);
        assertSame(app, ((AppModel) factory.a(AppModel.class)).a);
        assertTrue(factory.a(PlainModel.class) instanceof PlainModel);
        RuntimeException failure = assertThrows(RuntimeException.class, () -> factory.a(NoAppConstructor.class));
        assertEquals("Cannot create an instance of " + NoAppConstructor.class, failure.getMessage());

        v0_2 bare = new v0_2(null);
        assertThrows(UnsupportedOperationException.class, () -> bare.a(PlainModel.class));
        assertThrows(IllegalArgumentException.class, () -> bare.g(AppModel.class, new extras.Extras()));
        assertTrue(bare.g(PlainModel.class, new extras.Extras()) instanceof PlainModel);
        extras.Extras withApp = new extras.Extras();
        withApp.map.put(v0_2.v, app);
        assertSame(app, ((AppModel) bare.g(AppModel.class, withApp)).a);
    }

    @Test
    public void observerKinds() throws Exception {
        assertEquals(1, w_2.b(new s_2() { }.getClass()));
        assertEquals(1, w_2.b(Annotated.class));
        assertEquals(Boolean.TRUE, d_2.c.b.get(Annotated.class));
        assertEquals(m.ON_START, d_2.c.a.get(Annotated.class).get(Annotated.class.getMethod("started")));
        assertEquals(2, w_2.b(Adapted.class));
        assertEquals(Arrays.asList(LifecycleTest_Adapted_LifecycleAdapter.class.getDeclaredConstructor(Adapted.class)),
                w_2.b.get(Adapted.class));
    }

    @Test
    public void valueReachesStartedOwnerUntilDestroyed() {
        Owner owner = new Owner();
        b0_2 live = new b0_2();
        List<Object> seen = new ArrayList<>();
        live.c(owner, seen::add);
        live.j("initialized");
        owner.lifecycle.f(n_2.CREATED);
        live.j("created");
        assertEquals(List.of(), seen);
        owner.lifecycle.f(n_2.STARTED);
        live.j("started");
        owner.lifecycle.f(n_2.DESTROYED);
        live.j("destroyed");
        assertEquals(List.of("created", "started"), seen);
        assertTrue(live.b.isEmpty() && owner.lifecycle.e.isEmpty());
    }

    @Test
    public void postedValueArrivesOnMainThreadOnce() throws Exception {
        Owner owner = new Owner();
        owner.lifecycle.f(n_2.RESUMED);
        b0_2 live = new b0_2();
        List<Object> seen = new ArrayList<>();
        live.c(owner, value -> seen.add(value + (Looper.myLooper() == Looper.getMainLooper() ? " main" : "")));
        Thread poster = new Thread(() -> {
            live.h("first");
            live.h("second");
        });
        poster.start();
        poster.join();
        assertEquals(List.of(), seen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("second main"), seen);
    }
}

// The adapter that w_2 looks up by name for LifecycleTest.Adapted.
class LifecycleTest_Adapted_LifecycleAdapter {
    LifecycleTest_Adapted_LifecycleAdapter(LifecycleTest.Adapted observer) {
    }
}
