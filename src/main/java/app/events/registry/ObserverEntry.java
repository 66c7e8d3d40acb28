/*
 * Pairs an observer, held weakly so registration does not keep it alive, with the method map found
 * for its class.
 */
package app.events.registry;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;

public class ObserverEntry {
    public final WeakReference<Observer2> observer;
    public final Map<String, Method> methods;

    public ObserverEntry(Observer2 observer, Map<String, Method> methods) {
        this.observer = new WeakReference<>(observer);
        this.methods = methods;
    }
}
