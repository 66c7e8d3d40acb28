/*
 * Collects the public instance methods of an Observer2 class, keys them for lookup, and invokes
 * them by reflection. findSubscriberMethods starts at the object's class and walks up the
 * superclasses that still implement Observer2. It keeps the most derived version of each method
 * and, when required, only methods marked @Observe. The result goes into one of two static caches
 * shared by every instance. buildKey gives the same string for a method here as the registry
 * builds for an Invocation, which is how the two match.
 */
package app.events.registry;

import android.util.Log;

import androidx.annotation.Nullable;

import app.events.dispatch.Tag;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MethodFinder {
    public boolean onlyAnnotated;
    /**
     * Keyed by class, used by MethodFinders with onlyAnnotated set.
     */
    public static final Map<Class<?>, Map<String, Method>> methodCache = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Method>> allMethodCache = new ConcurrentHashMap<>();

    public MethodFinder(boolean onlyAnnotated) {
        this.onlyAnnotated = onlyAnnotated;
    }

    public Map<String, Method> findSubscriberMethods(Observer2 target) {
        final Class<?> key = target.getClass();
        final Map<Class<?>, Map<String, Method>> cache = onlyAnnotated ? methodCache : allMethodCache;
        // The cached map itself is returned, so every caller for the same class gets the same map
        // instance.
        Map<String, Method> cached = cache.get(key);

        if (cached != null) {
            return cached;
        }

        Map<String, Method> subscribers = new HashMap<>();

        List<Method> methods = new ArrayList<>();
        Method[] declaredMethods;
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            if (clazz.isInterface()) break;
            if (!Observer2.class.isAssignableFrom(clazz)) break;

            declaredMethods = null;
            try {
                // A class whose methods cannot be read contributes nothing, and the walk still
                // moves on to its superclass.
                declaredMethods = clazz.getDeclaredMethods();
            } catch (Throwable ignored) {
                // ignored
            }

            if (declaredMethods != null) {
                for (Method method : declaredMethods) {
                    final int modifiers = method.getModifiers();

                    // only public methods
                    if ((modifiers & Modifier.PUBLIC) == 0) continue;

                    // skip abstract, static and compiler-generated methods
                    if ((method.getModifiers() & (
                            Modifier.ABSTRACT
                                    | Modifier.STATIC
                                    | 0x40 // bridge
                                    | 0x1000 // synthetic
                    )) != 0) continue;

                    // a method overridden in a subclass was already collected
                    boolean found = false;
                    // A method matches only if name, return type and every parameter type are the
                    // same; since subclasses are scanned first, the superclass version is the one
                    // dropped.
                    for (Method existingMethod : methods) {
                        if (!existingMethod.getName().equals(method.getName())
                                || !existingMethod.getReturnType().equals(method.getReturnType())) {
                            continue;
                        }
                        final Class<?>[] params = existingMethod.getParameterTypes();
                        final Class<?>[] overrideParams = method.getParameterTypes();
                        boolean sameParams = params.length == overrideParams.length;
                        for (int index = 0; sameParams && index < params.length; index++) {
                            if (params[index] != overrideParams[index]) {
                                sameParams = false;
                            }
                        }
                        if (sameParams) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        methods.add(method);
                    }
                }
            }

            clazz = clazz.getSuperclass();
        }

        for (Method method : methods) {
            // if required annotation, the method should also has @Observe
            @Nullable
            Observe observeFlag = method.getAnnotation(Observe.class);
            if (observeFlag == null && onlyAnnotated) continue;
            // build key
            Tag tag = method.getAnnotation(Tag.class);
            String value = tag == null ? "" : tag.value();
            // When two methods produce the same key, the map keeps only the one seen later.
            String methodKey = buildKey(value, method.getName(), method.getParameterTypes());
            // register methods
            subscribers.put(methodKey, method);
        }

        // Empty results are not cached, so a class without matching methods is scanned again at
        // each registration.
        if (!subscribers.isEmpty()) {
            cache.put(target.getClass(), subscribers);
        }
        return subscribers;
    }

    /**
     * Used for invocations without arguments; an exception from the method is dropped without a
     * log.
     */
    public static void invoke(Method method, Observer2 target) {
        try {
            method.invoke(target);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            // ignored
        }
    }

    public static void invokeWithArgs(Method method, Observer2 target, Object[] parameters) {
        try {
            // An exception thrown by the observer arrives wrapped in InvocationTargetException and
            // is logged with the method name.
            method.invoke(target, parameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.w("MethodFinder", "observer method " + method.getName() + " failed", e);
        }
    }

    public String buildKey(String tag, String methodName, Class<?>[] params) {
        final StringBuilder key = new StringBuilder();
        if (tag.isEmpty()) {
            key.append(methodName);
        } else {
            key.append(tag);
        }
        if (params != null) {
            for (Class<?> param : params) {
                key.append(",");
                key.append(param);
            }
        }
        return key.toString();
    }
}
