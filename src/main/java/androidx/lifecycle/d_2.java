package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.HashMap;

// Caches, per observer class, its d0_2-annotated methods (a) and whether it has any (b).
public final class d_2 {
    public static final d_2 c = new d_2();
    public final HashMap<Class, HashMap<Method, m>> a = new HashMap<>();
    public final HashMap<Class, Boolean> b = new HashMap<>();

    public void a(Class klass, Method[] methods) {
        HashMap<Method, m> handlers = new HashMap<>();
        for (Method method : methods) {
            d0_2 annotation = method.getAnnotation(d0_2.class);
            if (annotation != null) {
                handlers.put(method, annotation.value());
            }
        }
        a.put(klass, handlers);
        b.put(klass, true);
    }
}
