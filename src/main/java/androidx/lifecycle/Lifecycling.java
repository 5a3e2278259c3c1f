/*
 * Decides, for each observer class, between generated adapter constructors (result 2) and
 * reflective handling of OnLifecycleEvent methods (result 1), and caches the answer. A class gets
 * 2 when an adapter class named after it exists. It also gets 2 when it declares no annotated
 * methods and every LifecycleObserver supertype has 2; its constructors then go into
 * classToAdapters. Supertypes are resolved recursively first, and the annotated-method scan is
 * shared with ClassesInfoCache.
 */
package androidx.lifecycle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class Lifecycling {
    /**
     * Maps each class to its result, 1 or 2. It is checked first, so each class is worked out
     * once.
     */
    public static final HashMap callbackCache = new HashMap();
    /**
     * Maps each class to the adapter constructors that cover it. Only classes whose result is 2
     * have an entry.
     */
    public static final HashMap classToAdapters = new HashMap();

    /**
     * Checked reflection failures from building the adapter are rethrown as unchecked exceptions.
     */
    public static void createGeneratedAdapter(Constructor constructor, LifecycleObserver observer) {
        try {
            // The observer is passed to the adapter constructor as its only argument.
            constructor.newInstance(new Object[]{observer});
            throw new ClassCastException();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    // Caches and returns 2 when generated adapters cover the class, otherwise 1.
    public static int getObserverConstructorType(Class<?> klass) {
        Constructor declaredConstructor;
        List list;
        Class superclass;
        HashMap infoCache2 = callbackCache;
        // A cache hit returns without any reflection.
        Integer num = (Integer) infoCache2.get(klass);
        if (num != null) {
            return num.intValue();
        }
        // Anonymous and local classes have no canonical name, so no adapter name can be formed.
        // They take the reflective path, which returns 1.
        if (klass.getCanonicalName() == null) {
            infoCache2.put(klass, 1);
            return 1;
        }
        try {
            Package pkg = klass.getPackage();
            String canonicalName = klass.getCanonicalName();
            // A class with no package gets an empty name, so its whole canonical name is kept; for
            // example, Foo becomes Foo_LifecycleAdapter.
            String name = pkg != null ? pkg.getName() : "";
            // The adapter name keeps the package, turns nested-class dots into underscores and
            // appends a suffix. For example, com.ex.Outer.Inner becomes
            // com.ex.Outer_Inner_LifecycleAdapter.
            if (name.length() != 0) {
                // Removes the package and the dot after it, so com.ex.Outer.Inner gives
                // Outer.Inner.
                canonicalName = canonicalName.substring(name.length() + 1);
            }
            String adapterName = canonicalName.replace(".", "_");
            if (name.length() != 0) {
                adapterName = name + "." + adapterName;
            }
            // The adapter must declare a constructor that takes klass. An adapter class that lacks
            // one is rethrown rather than treated as absent.
            declaredConstructor = Class.forName(adapterName + "_LifecycleAdapter").getDeclaredConstructor(klass);
            // Lets a non-public adapter constructor be invoked later.
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
        } catch (ClassNotFoundException unused) {
            // With no adapter class, the code goes on to the annotation scan and the supertype
            // checks.
            declaredConstructor = null;
        } catch (NoSuchMethodException e) {
            errors.Failures.rethrow(e);
            // This 0 is not written to the cache.
            return 0;
        }
        HashMap instance = classToAdapters;
        if (declaredConstructor != null) {
            // A class with its own adapter is covered by that one constructor alone.
            instance.put(klass, CollectionsKt.listOf(declaredConstructor));
            infoCache2.put(klass, 2);
            return 2;
        } else {
            ClassesInfoCache cache = ClassesInfoCache.INSTANCE;
            HashMap hashMap = cache.hasLifecycleMethods;
            // Whether klass declares any OnLifecycleEvent method is cached in ClassesInfoCache. The
            // scan stops at the first annotated method it finds.
            Boolean bool = (Boolean) hashMap.get(klass);
            // A null value means klass has not been scanned yet.
            if (bool == null) {
                Method[] declaredMethods;
                try {
                    // Only methods declared on klass itself are scanned. Inherited methods are
                    // handled by the supertype checks below.
                    declaredMethods = klass.getDeclaredMethods();
                } catch (NoClassDefFoundError error) {
                    // If a declared method refers to a class the runtime lacks, the whole listing
                    // fails. The error is rethrown as an IllegalArgumentException that carries the
                    // original error as its cause.
                    throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", error);
                }
                int length = declaredMethods.length;
                int i = 0;
                while (true) {
                    if (i < length) {
                        if (declaredMethods[i].getAnnotation(OnLifecycleEvent.class) != null) {
                            bool = true;
                            // createInfo stores the handlers and caches true itself, so only false
                            // is written directly here.
                            cache.createInfo(klass, declaredMethods);
                            break;
                        }
                        i++;
                    } else {
                        bool = false;
                        hashMap.put(klass, false);
                        break;
                    }
                }
            }
            // Supertype adapters are reused only when klass declares no OnLifecycleEvent methods of
            // its own.
            if (!bool.booleanValue()) {
                superclass = klass.getSuperclass();
                list = null;
                // If a LifecycleObserver supertype returns 1, so does klass. Otherwise its
                // constructor list is the union of its supertypes' lists. The recursive call fills
                // classToAdapters for a supertype before that entry is read.
                if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                    // The recursion stops at a supertype that is not a LifecycleObserver or has no
                    // superclass. Each supertype's result is cached as the recursion unwinds.
                    if (getObserverConstructorType(superclass) == 1) {
                        infoCache2.put(klass, 1);
                        return 1;
                    }
                    instance.get(superclass).getClass();
                    // The list is copied, so the interface constructors added below do not change
                    // the superclass's cached list.
                    list = new ArrayList((Collection) instance.get(superclass));
                }
                for (Class cls : klass.getInterfaces()) {
                    if (cls != null && LifecycleObserver.class.isAssignableFrom(cls)) {
                        if (getObserverConstructorType(cls) == 1) {
                            infoCache2.put(klass, 1);
                            return 1;
                        }
                        if (list == null) {
                            list = new ArrayList();
                        }
                        list.addAll((Collection) instance.get(cls));
                    }
                }
                // list stays null when no supertype is a LifecycleObserver, and the class then
                // gets 1.
                if (list != null) {
                    instance.put(klass, list);
                    infoCache2.put(klass, 2);
                    return 2;
                }
            }
        }
        // Reached when klass has annotated methods of its own, or when it has no LifecycleObserver
        // supertype.
        infoCache2.put(klass, 1);
        return 1;
    }
}
