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

    @Test
    public void factoryBuildsWithOrWithoutApplication() {
        Application app = RuntimeEnvironment.getApplication();
        v0_2 factory = new v0_2(app);
        assertSame(app, ((AppModel) factory.a(AppModel.class)).a);
        assertEquals("Cannot create an instance of " + NoAppConstructor.class,
                assertThrows(RuntimeException.class, () -> factory.a(NoAppConstructor.class)).getMessage());
        v0_2 bare = new v0_2(null);
        assertThrows(UnsupportedOperationException.class, () -> bare.a(AppModel.class));
        assertThrows(IllegalArgumentException.class, () -> bare.g(AppModel.class, new extras.Extras()));
        assertTrue(bare.g(PlainModel.class, new extras.Extras()) instanceof PlainModel);
        extras.Extras withApp = new extras.Extras();
        withApp.map.put(v0_2.v, app);
        assertSame(app, ((AppModel) bare.g(AppModel.class, withApp)).a);
    }

    @Test
    public void observerKinds() {
        assertEquals(1, w_2.b(new s_2() { }.getClass()));
        assertEquals(1, w_2.b(Annotated.class));
        assertTrue(d_2.c.b.get(Annotated.class));
        assertEquals(2, w_2.b(Adapted.class));
    }

    @Test
    public void valueReachesStartedOwnerUntilDestroyed() {
        Lifecycle lifecycle = new Lifecycle(null);
        t_2 owner = () -> lifecycle;
        b0_2 live = new b0_2();
        List<Object> seen = new ArrayList<>();
        live.c(owner, seen::add);
        lifecycle.f(n_2.CREATED);
        live.j("created");
        assertEquals(List.of(), seen);
        lifecycle.f(n_2.STARTED);
        live.j("started");
        lifecycle.f(n_2.DESTROYED);
        live.j("destroyed");
        assertEquals(List.of("created", "started"), seen);
        assertTrue(live.b.isEmpty() && lifecycle.e.isEmpty());
    }
}

class LifecycleTest_Adapted_LifecycleAdapter {
    LifecycleTest_Adapted_LifecycleAdapter(LifecycleTest.Adapted observer) {
    }
}
