/*
 * Provides one process-wide event bus. post pushes any object into a serialized PublishRelay, and
 * register returns an Observable filtered to one event class, so subscribers see only events
 * posted after they subscribe.
 */
package com.mivino.applibrary.base;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public final class BusProvider {
    private static BusProvider instance;
    private Relay<Object> bus = null;
    private BusProvider() {
        this.bus = PublishRelay.create().toSerialized();
    }

    public static BusProvider getInstance() {
        // The instance is created lazily on first call, with the lock taken only while it is still
        // null.
        if (instance == null) {
            synchronized (BusProvider.class) {
                if (instance == null) {
                    instance = new BusProvider();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.accept(event);
    }

    public <T> Observable<T> register(Class<T> eventClass) {
        return bus.ofType(eventClass);
    }
}
