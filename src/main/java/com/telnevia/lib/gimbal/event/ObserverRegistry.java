/*
 * Keeps observers behind weak references, so registering does not keep an observer alive, and fans
 * gimbal events out to them. Responses go first to the global publisher and then, on the main
 * thread, to RequestObserver and InternalObserver instances; connection and data events go
 * synchronously to InternalObserver instances only. Every dispatch iterates a snapshot from
 * liveObservers, which also prunes collected references, so callbacks may add or remove observers
 * while being notified. All list access here locks on the observers list itself.
 */
package com.telnevia.lib.gimbal.event;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import app.events.registry.Observer2;
import app.events.dispatch.ThreadMode2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Registry of observers for gimbal events, held by weak references.
 */
public final class ObserverRegistry {

    /**
     * Code that touches this list directly has to synchronize on it, as the methods here do.
     */
    public final ArrayList<WeakReference<Observer2>> observers = new ArrayList<WeakReference<Observer2>>();

    public final void addObserver(Observer2 observer) {
        Objects.requireNonNull(observer, "observer");
        synchronized (observers) {
            Iterator<WeakReference<Observer2>> iterator = observers.iterator();
            // Scans for an entry whose referent equals the observer and returns without adding if
            // one is found, so duplicates are ignored; cleared references yield null and never
            // match a non-null observer.
            do {
                if (!iterator.hasNext()) {
                    observers.add(new WeakReference<Observer2>(observer));
                    return;
                }
            } while (!Objects.equals(iterator.next().get(), observer));
        }
    }

    public final void clearObservers() {
        synchronized (observers) {
            observers.clear();
        }
    }

    public final void dispatchResponse(final ResponseEvent event) {
        Objects.requireNonNull(event, "event");
        // The publisher receives the event at once on the calling thread, while the observers
        // below are reached only when the main-thread runnable runs.
        Gimbal.Companion.getInstance().getPublisher$gimabl_core_release().publish(event);
        Gimbal.Companion.getInstance().getPoster$gimabl_core_release().post(ThreadMode2.MAIN, new Runnable() {
            @Override
            public final void run() {
                // Iterates a snapshot, so removeObserver inside the loop does not disturb the
                // iteration.
                for (Observer2 observer : liveObservers()) {
                    if (observer instanceof RequestObserver) {
                        RequestObserver requestObserver = (RequestObserver) observer;
                        // A single-time observer is dropped only when it reports the response as
                        // handled; returning false keeps it registered for later responses.
                        if (requestObserver.onResponse(event) && requestObserver.isSingleTime()) {
                            removeObserver(observer);
                        }
                        // An observer implementing both interfaces is treated only as a
                        // RequestObserver and never gets InternalObserver.onResponse here.
                        continue;
                    }
                    if (observer instanceof InternalObserver) {
                        ((InternalObserver) observer).onResponse(event);
                    }
                }
            }
        });
    }

    /**
     * Returns the observers still alive and drops the collected ones.
     */
    private final List<Observer2> liveObservers() {
        ArrayList<Observer2> list;
        // Copies under the lock so that callbacks later run without holding it.
        synchronized (observers) {
            list = new ArrayList<Observer2>();
            Iterator<WeakReference<Observer2>> iterator = observers.iterator();
            while (iterator.hasNext()) {
                Observer2 observer = iterator.next().get();
                if (observer == null) {
                    iterator.remove();
                    continue;
                }
                list.add(observer);
            }
        }
        return list;
    }

    /**
     * Runs the callbacks on the calling thread, unlike dispatchResponse.
     */
    public final void notifyDataChannelOpen(GimbalDevice device) {
        Objects.requireNonNull(device, "device");
        for (Observer2 observer : liveObservers()) {
            if (observer instanceof InternalObserver) {
                ((InternalObserver) observer).onDataChannelOpen(device);
            }
        }
    }

    public final void notifyConnectFailed(GimbalDevice device) {
        Objects.requireNonNull(device, "device");
        for (Observer2 observer : liveObservers()) {
            if (observer instanceof InternalObserver) {
                ((InternalObserver) observer).onConnectFailed(device);
            }
        }
    }

    public final void notifyConnectionStateChange(GimbalDevice device, int state) {
        Objects.requireNonNull(device, "device");
        for (Observer2 observer : liveObservers()) {
            if (observer instanceof InternalObserver) {
                ((InternalObserver) observer).onConnectionStateChange(device, state);
            }
        }
    }

    public final void notifyDataReceive(GimbalDevice device, byte[] data) {
        Objects.requireNonNull(device, "device");
        Objects.requireNonNull(data, "data");
        for (Observer2 observer : liveObservers()) {
            if (observer instanceof InternalObserver) {
                ((InternalObserver) observer).onDataReceive(device, data);
            }
        }
    }

    public final void notifyDataWrite(boolean result, String tag, GimbalDevice device, byte[] data) {
        Objects.requireNonNull(tag, "tag");
        Objects.requireNonNull(device, "device");
        Objects.requireNonNull(data, "data");
        for (Observer2 observer : liveObservers()) {
            if (observer instanceof InternalObserver) {
                ((InternalObserver) observer).onDataWrite(result, tag, device, data);
            }
        }
    }

    public final void removeObserver(Observer2 observer) {
        Objects.requireNonNull(observer, "observer");
        synchronized (observers) {
            Iterator<WeakReference<Observer2>> iterator = observers.iterator();
            do {
                if (!iterator.hasNext()) {
                    return;
                }
            } while (!Objects.equals(iterator.next().get(), observer));
            // Removes only the first match; because addObserver skips duplicates, there is at most
            // one.
            iterator.remove();
        }
    }
}
