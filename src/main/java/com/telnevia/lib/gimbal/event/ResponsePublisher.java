/*
 * Turns each ResponseEvent into a named Invocation whose single argument is the event tagged with
 * its runtime class, and hands it to the external registry's dispatch.
 * ObserverRegistry.dispatchResponse calls publish through the Gimbal instance before notifying its
 * own observers.
 */
package com.telnevia.lib.gimbal.event;

import app.events.registry.ObserverRegistry;
import app.events.dispatch.Invocation;

import java.util.Objects;

/**
 * Publishes response events to the observable as an "onResponse" invocation.
 */
public final class ResponsePublisher {

    /**
     * This is the app.events.registry ObserverRegistry, not the class of the same name in this
     * package.
     */
    public final ObserverRegistry observable;

    public ResponsePublisher(ObserverRegistry observable) {
        this.observable = observable;
    }

    public final void publish(ResponseEvent event) {
        Objects.requireNonNull(event, "event");
        // The name "onResponse" matches the callback declared by GimbalEventObserver and
        // RequestObserver.
        observable.dispatch(new Invocation(
                "onResponse",
                wrapValue(event)
        ));
    }

    /**
     * Records a class chosen by the caller instead of the value's runtime class.
     */
    private Invocation.Argument wrapWithType(Class<?> cls, Object value) {
        return new Invocation.Argument(cls, value);
    }

    private Invocation.Argument wrapValue(Object value) {
        // value.getClass() needs a non-null value, which publish checks first; since ResponseEvent
        // is final, the recorded type is exactly ResponseEvent.
        return new Invocation.Argument(value.getClass(), value);
    }

    private Invocation.Argument wrapPrimitive(Object value) {
        if (Integer.TYPE.isAssignableFrom(value.getClass())) {
            return new Invocation.Argument(Integer.TYPE, value);
        }
        if (Long.TYPE.isAssignableFrom(value.getClass())) {
            return new Invocation.Argument(Long.TYPE, value);
        }
        if (Character.TYPE.isAssignableFrom(value.getClass())) {
            return new Invocation.Argument(Character.TYPE, value);
        }
        if (Byte.TYPE.isAssignableFrom(value.getClass())) {
            return new Invocation.Argument(Byte.TYPE, value);
        }
        if (Short.TYPE.isAssignableFrom(value.getClass())) {
            return new Invocation.Argument(Short.TYPE, value);
        }
        if (Float.TYPE.isAssignableFrom(value.getClass())) {
            return new Invocation.Argument(Float.TYPE, value);
        }
        if (Double.TYPE.isAssignableFrom(value.getClass())) {
            return new Invocation.Argument(Double.TYPE, value);
        }
        if (Boolean.TYPE.isAssignableFrom(value.getClass())) {
            return new Invocation.Argument(Boolean.TYPE, value);
        }
        return new Invocation.Argument(value.getClass(), value);
    }
}
