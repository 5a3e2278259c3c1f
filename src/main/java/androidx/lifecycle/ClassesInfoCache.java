/*
 * Holds two maps keyed by observer class that Lifecycling fills: each class's OnLifecycleEvent
 * methods with their events, and a flag saying whether it has any. createInfo fills both maps at
 * once, and Lifecycling writes the false entries itself.
 */
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.HashMap;

// Caches, per observer class, its OnLifecycleEvent methods and whether it has any.
public final class ClassesInfoCache {
    public static final ClassesInfoCache INSTANCE = new ClassesInfoCache();
    public final HashMap<Class, HashMap<Method, Lifecycle.Event>> callbackMap = new HashMap<>();
    public final HashMap<Class, Boolean> hasLifecycleMethods = new HashMap<>();

    public void createInfo(Class klass, Method[] methods) {
        HashMap<Method, Lifecycle.Event> handlers = new HashMap<>();
        for (Method method : methods) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation != null) {
                handlers.put(method, annotation.value());
            }
        }
        callbackMap.put(klass, handlers);
        // True is stored without checking that handlers is non-empty. Lifecycling calls this only
        // after it has found an annotated method.
        hasLifecycleMethods.put(klass, true);
    }
}
