/*
 * Keeps weakly held observers with their method maps and delivers Invocations to them. register
 * scans the observer's class through MethodFinder. dispatch builds the matching key from the
 * invocation's tag and argument types, and for each live observer with that key posts a reflective
 * call to the ThreadDispatcher. The subscriptions list is guarded by locking on itself; entries
 * whose observer was collected are skipped by dispatch and removed by register and unregister.
 */
package app.events.registry;

import androidx.annotation.NonNull;

import app.events.dispatch.Invocation;
import app.events.dispatch.ObserveOn;
import app.events.dispatch.ThreadDispatcher;
import app.events.dispatch.ThreadMode2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ObserverRegistry {
    public final MethodFinder methodFinder;
    public final ThreadDispatcher dispatcher;

    public final List<ObserverEntry> subscriptions = new ArrayList<>();

    public ObserverRegistry(
            @NonNull ThreadDispatcher dispatcher,
            boolean onlyAnnotated
    ) {
        this.dispatcher = dispatcher;
        methodFinder = new MethodFinder(onlyAnnotated);
    }

    public final List<ObserverEntry> liveSubscriptions() {
        // Returns a copy, so dispatch loops without the lock and a POSTING observer that registers
        // or unregisters does not disturb the loop.
        synchronized (subscriptions) {
            List<ObserverEntry> live = new ArrayList<>();
            for (ObserverEntry entry : subscriptions) {
                if (entry.observer.get() != null) {
                    live.add(entry);
                }
            }
            return live;
        }
    }

    public void dispatch(final @NonNull Invocation invocation) {
        for (final ObserverEntry entry : liveSubscriptions()) {
            final Observer2 target = entry.observer.get();
            // The observer can be collected between the snapshot and this read.
            if (target == null) continue;
            Class<?>[] argTypes = null;

            if (invocation.args != null) {
                // Only declared types go into the key: Argument(Integer.class, 5) builds
                // "name,class java.lang.Integer", which does not match a method taking int.
                argTypes = new Class[invocation.args.length];
                for (int i = 0; i < invocation.args.length; i++) {
                    argTypes[i] = invocation.args[i].type;
                }
            }

            final String key = methodFinder.buildKey(
                    invocation.tag,
                    invocation.methodName,
                    argTypes
            );

            Method method = entry.methods.get(key);

            if (method != null) {
                final Runnable task;

                if (invocation.args != null && invocation.args.length != 0) {
                    // The values are copied now, so later changes to the Invocation's argument
                    // array do not reach the queued task.
                    Object[] values = new Object[invocation.args.length];
                    for (int i = 0; i < invocation.args.length; i++) {
                        values[i] = invocation.args[i].value;
                    }
                    // The lambda holds target strongly, so the observer stays reachable until the
                    // task has run.
                    task = () -> MethodFinder.invokeWithArgs(method, target, values);
                } else {
                    task = () -> MethodFinder.invoke(method, target);
                }

                // the method's @ObserveOn overrides the dispatcher's default mode
                ObserveOn observeOn = method.getAnnotation(ObserveOn.class);
                ThreadMode2 mode = dispatcher.defaultMode;
                if (observeOn != null) {
                    // An @ObserveOn without a value gives UNSPECIFIED, which post turns back into
                    // the default mode.
                    mode = observeOn.value();
                }
                dispatcher.post(mode, task);
            }
        }
    }

    public boolean isRegistered(@NonNull Observer2 observer) {
        synchronized (subscriptions) {
            for (ObserverEntry entry : subscriptions) {
                if (entry.observer.get() == observer) return true;
            }
            return false;
        }
    }

    public void register(@NonNull Observer2 observer) {
        Objects.requireNonNull(observer, "observer can't be null");

        synchronized (subscriptions) {
            boolean registered = false;

            Iterator<ObserverEntry> iterator = subscriptions.iterator();
            while (iterator.hasNext()) {
                Observer2 instance = iterator.next().observer.get();
                if (instance == null) {
                    iterator.remove();
                    continue;
                }
                // Presence is decided by identity, not equals, and the same scan prunes collected
                // entries.
                if (instance == observer) {
                    registered = true;
                }
            }

            // A second registration of the same instance leaves the list unchanged.
            if (registered) {
                Error error = new Error("Observer " + observer + " is already registered.");
                return;
            }

            Map<String, Method> methods = methodFinder.findSubscriberMethods(observer);
            subscriptions.add(new ObserverEntry(observer, methods));
        }
    }

    public void unregister(@NonNull Observer2 observer) {
        synchronized (subscriptions) {
            Iterator<ObserverEntry> iterator = subscriptions.iterator();
            while (iterator.hasNext()) {
                Observer2 instance = iterator.next().observer.get();
                // Entries whose observer was collected are removed too, so an unknown observer
                // only causes pruning.
                if (instance == null || observer == instance) {
                    iterator.remove();
                }
            }
        }
    }

    public void clear() {
        synchronized (subscriptions) {
            subscriptions.clear();
        }
        // methodCache is static, so this also drops the annotated scans cached for every other
        // registry.
        MethodFinder.methodCache.clear();
    }
}
